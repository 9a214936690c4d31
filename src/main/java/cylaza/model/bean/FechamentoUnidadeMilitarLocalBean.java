/*
 * JPA entity for the fechamento table, each row a closed stock month and year, both required.
 */
package cylaza.model.bean;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "fechamento")
public class FechamentoUnidadeMilitarLocalBean implements FechamentoUnidadeMilitarLocal, Serializable {

	private static final long serialVersionUID = -6638170391726315402L;

	private Long idFechamento;
	private Integer mesFechamento;
	private Integer anoFechamento;

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "id_fechamento")
	public Long getIdFechamento() {
		return idFechamento;
	}

	public void setIdFechamento(Long idFechamento) {
		this.idFechamento = idFechamento;
	}

	/**
	 * Months run from 1 for January to 12, but the mapping itself accepts any integer, e.g. 13 is
	 * stored as given.
	 */
	@Column(name = "mes_fechamento", nullable = false)
	public Integer getMesFechamento() {
		return mesFechamento;
	}

	public void setMesFechamento(Integer mesFechamento) {
		this.mesFechamento = mesFechamento;
	}

	@Column(name = "ano_fechamento", nullable = false)
	public Integer getAnoFechamento() {
		return anoFechamento;
	}

	public void setAnoFechamento(Integer anoFechamento) {
		this.anoFechamento = anoFechamento;
	}

}
