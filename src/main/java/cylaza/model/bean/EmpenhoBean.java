/*
 * JPA entity for the empenho table, holding a commitment number and the supplier it was made with.
 */
package cylaza.model.bean;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "empenho")
public class EmpenhoBean implements Empenho, Serializable {

	private static final long serialVersionUID = 8351769380742316615L;

	private Long idEmpenho;
	private String numeroEmpenho;
	private Fornecedor fornecedor;

	/**
	 * Annotations on the getters give property access, so the provider reads and writes state
	 * through these accessors rather than the fields.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "id_empenho")
	public Long getIdEmpenho() {
		return idEmpenho;
	}

	public void setIdEmpenho(Long idEmpenho) {
		this.idEmpenho = idEmpenho;
	}

	@Column(name = "numero_empenho", nullable = false)
	public String getNumeroEmpenho() {
		return numeroEmpenho;
	}

	public void setNumeroEmpenho(String numeroEmpenho) {
		this.numeroEmpenho = numeroEmpenho;
	}

	/**
	 * The field is interface-typed, so targetEntity names FornecedorBean for the join;
	 * id_fornecedor may be null because the association is optional.
	 */
	@ManyToOne(targetEntity = FornecedorBean.class)
	@JoinColumn(name = "id_fornecedor")
	public Fornecedor getFornecedor() {
		return fornecedor;
	}

	public void setFornecedor(Fornecedor fornecedor) {
		this.fornecedor = fornecedor;
	}

}
