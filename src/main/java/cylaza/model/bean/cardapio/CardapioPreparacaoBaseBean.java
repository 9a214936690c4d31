/*
 * Abstract mapped superclass tying a local preparation to a meal with a servico quantity, and
 * pricing that portion. getCusto divides the preparation's cost by its rendimento and multiplies
 * by servico. Subclasses map the preparation and meal links by overriding their getters.
 */
package cylaza.model.bean.cardapio;

import base.util.Formatador;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;
import javax.persistence.Transient;

import cylaza.model.bean.insumo.PreparacaoLocal;

@MappedSuperclass
public abstract class CardapioPreparacaoBaseBean implements CardapioPreparacao {	
	private Long idCardapioPreparacao;
	private PreparacaoLocal preparacao;
	private Refeicao refeicao;
	private BigDecimal servico;
	
	public CardapioPreparacaoBaseBean(){
		super();
		// Goes through the setter so the starting value is passed through Formatador.scale; until
		// servico is set, getCusto returns zero.
		this.setServico(BigDecimal.ZERO);
		
	}
	
	@Id
	@GeneratedValue(strategy=GenerationType.AUTO)
	@Column(name="id_cardapio_preparacao")
	public Long getIdCardapioPreparacao() {
		return idCardapioPreparacao;
	}
	
	public void setIdCardapioPreparacao(Long idCardapioPreparacao) {
		this.idCardapioPreparacao = idCardapioPreparacao;
	}

	@Transient
	public Refeicao getRefeicao() {
		return refeicao;
	}

	public void setRefeicao(Refeicao refeicao) {
		this.refeicao = refeicao;
	}

	@Transient
	public PreparacaoLocal getPreparacao() {
		return preparacao;
	}

	public void setPreparacao(PreparacaoLocal preparacao) {
		this.preparacao = preparacao;
	}

	@Column(name="servico")
	public BigDecimal getServico() {
		return servico;
	}

	public void setServico(BigDecimal servico) {
		// Every value stored in servico, including the one from the constructor, is passed through
		// Formatador.scale first.
		this.servico = Formatador.scale(servico);
	}
	
	@Transient
	public BigDecimal getCusto(){
		// Needs preparacao set, or this throws NullPointerException. Example: cost 10, rendimento
		// 4 and servico 2 give 10 / 4 = 2.5, then 2.5 * 2 = 5, then the final scale.
		BigDecimal ret = preparacao.getCusto();
		ret = Formatador.scale(ret, 10);
		// The quotient keeps the dividend's scale, hence the rescale to 10 above. A zero rendimento
		// throws ArithmeticException.
		ret = ret.divide(preparacao.getRendimento(), BigDecimal.ROUND_HALF_UP);
		ret = ret.multiply(servico);
		// Only the final product is rescaled; the division above keeps the wider intermediate
		// scale.
		ret = Formatador.scale(ret);
		return ret;
	}
}
