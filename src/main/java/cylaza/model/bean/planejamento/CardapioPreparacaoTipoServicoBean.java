/*
 * JPA entity in cardapio_preparacao_tipo_servico that records how many people one service type
 * serves for a planned preparation, and whether internal production for that service was
 * confirmed. The annotations sit on the getters, so JPA reads and writes through the properties
 * rather than the fields. The link to CardapioPreparacaoPlanejadoBean through
 * id_cardapio_preparacao_planejado is written from this side. The service type is required
 * (optional = false). The person count, the confirmation and the planned preparation may be null.
 */
package cylaza.model.bean.planejamento;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import cylaza.model.bean.TipoServico;
import cylaza.model.bean.TipoServicoBean;
import cylaza.model.bean.producaointerna.ConfirmacaoProducaoInterna;

/**
 * Number of people a planned preparation serves through one service type. This side owns the
 * link to the planned preparation.
 */
@Entity
@Table(name = "cardapio_preparacao_tipo_servico")
public class CardapioPreparacaoTipoServicoBean implements CardapioPreparacaoTipoServico, Serializable {

	private static final long serialVersionUID = 4803394915474325327L;

	private Long id;
	private CardapioPreparacaoPlanejado cardapioPreparacaoPlanejado;
	private TipoServico tipoServico;
	private Integer qtdPessoas;
	/**
	 * Null or NAO until the internal production of this service is confirmed.
	 */
	private ConfirmacaoProducaoInterna producaoInternaConfirmada;

	/**
	 * The id starts null. With AUTO the persistence provider picks the generation strategy and
	 * assigns the value when the row is saved.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "id_cardapio_preparacao_tipo_servico")
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * targetEntity is required here because the property type is an interface, and the mapping
	 * needs the concrete bean class to join against.
	 */
	@ManyToOne(targetEntity = CardapioPreparacaoPlanejadoBean.class)
	@JoinColumn(name = "id_cardapio_preparacao_planejado")
	public CardapioPreparacaoPlanejado getCardapioPreparacaoPlanejado() {
		return cardapioPreparacaoPlanejado;
	}

	public void setCardapioPreparacaoPlanejado(CardapioPreparacaoPlanejado cardapioPreparacaoPlanejado) {
		this.cardapioPreparacaoPlanejado = cardapioPreparacaoPlanejado;
	}

	@ManyToOne(targetEntity = TipoServicoBean.class, optional = false)
	@JoinColumn(name = "id_tipo_servico")
	public TipoServico getTipoServico() {
		return tipoServico;
	}

	public void setTipoServico(TipoServico tipoServico) {
		this.tipoServico = tipoServico;
	}

	@Column(name = "qtd_pessoas")
	public Integer getQtdPessoas() {
		return qtdPessoas;
	}

	public void setQtdPessoas(Integer qtdPessoas) {
		this.qtdPessoas = qtdPessoas;
	}

	/**
	 * Stored as the constant's name (SIM or NAO), which fits the three-character column.
	 * Reordering the enum's constants does not change stored rows.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "producao_interna_confirmada", length = 3)
	public ConfirmacaoProducaoInterna getProducaoInternaConfirmada() {
		return producaoInternaConfirmada;
	}

	public void setProducaoInternaConfirmada(ConfirmacaoProducaoInterna producaoInternaConfirmada) {
		this.producaoInternaConfirmada = producaoInternaConfirmada;
	}
}
