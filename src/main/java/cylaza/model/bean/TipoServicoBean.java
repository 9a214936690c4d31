/*
 * JPA entity for a service type in table tipo_servico. It pairs a display name with a
 * TipoServicoDescricao and two ServicoTipoInsumo values: one for what enters stock when the
 * service is produced, and one for what is written off to serve it. All three enums are stored by
 * constant name. Only the write-off kind is exposed through the TipoServico interface.
 */
package cylaza.model.bean;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "tipo_servico")
public class TipoServicoBean implements TipoServico, Serializable {

	private static final long serialVersionUID = 6024417432118694105L;

	private Long idTipoServico;
	private String tipoServico;
	private TipoServicoDescricao tipoServicoDescricao;
	/**
	 * Entrada and baixa are independent, nullable columns, and nothing here ties one to the other.
	 */
	private ServicoTipoInsumo tipoInsumoEntrada;
	private ServicoTipoInsumo tipoInsumoBaixa;

	/**
	 * The provider generates the id on persist.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "id_tipo_servico")
	public Long getIdTipoServico() {
		return idTipoServico;
	}

	public void setIdTipoServico(Long idTipoServico) {
		this.idTipoServico = idTipoServico;
	}

	/**
	 * Name shown to the user, such as "Regeneração".
	 */
	@Column(name = "tipo_servico")
	public String getTipoServico() {
		return tipoServico;
	}

	public void setTipoServico(String tipoServico) {
		this.tipoServico = tipoServico;
	}

	@Enumerated(EnumType.STRING)
	@Column(name = "tipo_servico_descricao")
	public TipoServicoDescricao getTipoServicoDescricao() {
		return tipoServicoDescricao;
	}

	public void setTipoServicoDescricao(TipoServicoDescricao tipoServicoDescricao) {
		this.tipoServicoDescricao = tipoServicoDescricao;
	}

	/**
	 * Kind of insumo that enters stock when the service is produced.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "tipo_insumo_entrada")
	public ServicoTipoInsumo getTipoInsumoEntrada() {
		return tipoInsumoEntrada;
	}

	public void setTipoInsumoEntrada(ServicoTipoInsumo tipoInsumoEntrada) {
		this.tipoInsumoEntrada = tipoInsumoEntrada;
	}

	/**
	 * Kind of insumo written off from stock to serve it.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "tipo_insumo_baixa")
	public ServicoTipoInsumo getTipoInsumoBaixa() {
		return tipoInsumoBaixa;
	}

	public void setTipoInsumoBaixa(ServicoTipoInsumo tipoInsumoBaixa) {
		this.tipoInsumoBaixa = tipoInsumoBaixa;
	}

}
