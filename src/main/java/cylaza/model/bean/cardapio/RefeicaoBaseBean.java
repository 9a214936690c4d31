/*
 * Holds the shared state of a meal: a generated id, a required meal type, an estimated headcount
 * and a list of menu preparations kept in step with each preparation's back-reference to the meal.
 * Total cost and ordering by the type's display order are both computed from this state.
 */
package cylaza.model.bean.cardapio;

import base.exception.SisubwebSysException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MappedSuperclass;
import javax.persistence.Transient;

import cylaza.model.bean.TipoRefeicaoBean;

/**
 * The JPA annotations sit on the getters, so access is by property and a subclass can override a
 * getter to change how that property is mapped.
 */
@MappedSuperclass
public abstract class RefeicaoBaseBean implements Refeicao
{

	private Long idRefeicao;
	private TipoRefeicao tipoRefeicao;
	/**
	 * Defaults to one person until set.
	 */
	private Long estimativaPessoas = 1L;
	private List<CardapioPreparacao> cardapioPreparacoes = new ArrayList<CardapioPreparacao>();

	@Id
	@GeneratedValue(strategy=GenerationType.AUTO)
	@Column(name = "id_refeicao")
	public Long getIdRefeicao() {
		return idRefeicao;
	}
	public void setIdRefeicao(Long idRefeicao) {
		this.idRefeicao = idRefeicao;
	}
	@ManyToOne(targetEntity = TipoRefeicaoBean.class, optional=false)
	@JoinColumn(name="id_tipo_refeicao")
	public TipoRefeicao getTipoRefeicao() {
		return tipoRefeicao;
	}
	public void setTipoRefeicao(TipoRefeicao tipoRefeicao) {
		this.tipoRefeicao = tipoRefeicao;
	}
	@Column(name = "estimativa_pessoas")
	public Long getEstimativaPessoas() {
		return estimativaPessoas;
	}
	public void setEstimativaPessoas(Long estimativaPessoas) {
		this.estimativaPessoas = estimativaPessoas;
	}
	@Transient   //os itens desta lista são persistidos em outra tabela,a persistencia esta na classe folha
	public List<CardapioPreparacao> getCardapioPreparacoes() {
		return cardapioPreparacoes;
	}
	public void setCardapioPreparacoes(List<CardapioPreparacao> cardapioPreparacoes) {
		this.cardapioPreparacoes = cardapioPreparacoes;
	}

	/**
	 * Sets the preparation's back-reference before adding it, so both sides of the link agree.
	 */
	public void addCardapioPreparacao(CardapioPreparacao cardapioPreparacao) {
		cardapioPreparacao.setRefeicao(this);
		getCardapioPreparacoes().add(cardapioPreparacao);
	}
	
	/**
	 * Removes one occurrence, matched by equals, and only then clears its back-reference; if the
	 * preparation is not in the list, SisubwebSysException is thrown and its back-reference is
	 * left as it was.
	 */
	public void removeCardapioPreparacao(CardapioPreparacao cardapioPreparacao) {		
		boolean remove = getCardapioPreparacoes().remove(cardapioPreparacao);
		if (!remove) {
			throw new SisubwebSysException("CardapioPreparacaoBean not found...");
		}
		cardapioPreparacao.setRefeicao(null);
	}
	
	/**
	 * Removes the elements in order through the single-item method, so the first one not found
	 * throws and the elements before it stay removed.
	 */
	public void removeCardapioPreparacao(List<CardapioPreparacao> lista) {
		for (CardapioPreparacao cardapioPreparacao : lista) {
			removeCardapioPreparacao(cardapioPreparacao);
		}
	}
	
	/**
	 * Sums each preparation's cost starting from zero, so an empty meal costs 0; preparations
	 * costing 2.50 and 1.25 give 3.75. It reads the field directly, not the overridable getter.
	 */
	@Transient
	public BigDecimal getCusto() {
		BigDecimal ret = BigDecimal.ZERO;
		for (CardapioPreparacao cardapioPreparacao : cardapioPreparacoes) {
			ret = ret.add(cardapioPreparacao.getCusto());
		}
		return ret;
	}
	
	/**
	 * Orders meals by their types' display order alone, so two meals of the same type compare as
	 * equal; both meals need a type set.
	 */
	public int compareTo(Refeicao o) {
		
		return (this.getTipoRefeicao().getOrdemExibicao().compareTo(o.getTipoRefeicao().getOrdemExibicao()));
	}	
}
