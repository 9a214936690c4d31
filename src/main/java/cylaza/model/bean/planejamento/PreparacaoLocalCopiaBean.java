/*
 * Entity for the preparacao_copia table. It maps the inherited ingredient list as a one-to-many of
 * IngredientePreparacaoLocalCopiaBean, with cascade and orphan deletion. The back-reference on
 * each ingredient is the owning side. Members for rendimento médio, nutrients and the correction
 * factor keep no state: their getters return null or throw, and their setters ignore the value.
 */
package cylaza.model.bean.planejamento;

import java.math.BigDecimal;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.Cascade;

import cylaza_base.exceptions.MetodoNaoDeveriaTerSidoEnvocadoException;
import cylaza_base.model.bean.GrupoProduto;
import cylaza_base.model.bean.IngredientePreparacao;
import cylaza_base.model.bean.ProdutoNutriente;

@Entity
@Table(name="preparacao_copia")
public class PreparacaoLocalCopiaBean extends PreparacaoLocalBaseBean {
		
	private static final long serialVersionUID = 8594169518922438879L;

	/**
	 * Overriding only to carry the mapping, since the base getter is transient; the list object is
	 * still the lazily created one from the base.
	 */
	@Override	@OneToMany(targetEntity=IngredientePreparacaoLocalCopiaBean.class, cascade=CascadeType.ALL, mappedBy="preparacao") @Cascade(value={org.hibernate.annotations.CascadeType.DELETE_ORPHAN})
	public List<IngredientePreparacao> getIngredientesPreparacao() {
		return super.getIngredientesPreparacao();
	}

	public void addIngredientePreparacao(IngredientePreparacao itemPreparacao) {
		((IngredientePreparacaoLocalCopiaBean) itemPreparacao).setPreparacao(this);
		this.getIngredientesPreparacao().add(itemPreparacao);
	}
	
	/*	A cópia da preparação local não guarda rendimento médio;
	 *  retorna sempre null.
	 */
	@Column(name="rendimento_medio") 
	public BigDecimal getRendimentoMedio() {
		return null;
	}

	public void setRendimentoMedio(BigDecimal rendimentoMedio) {
		//do nothing
	}
	
	@Transient
	public java.util.List<ProdutoNutriente> getProdutoNutrientes() {
		return null;
	}

	public void setProdutoNutrientes(java.util.List<ProdutoNutriente> nutrientes) {
		//do nothing
	}
	
	public void addProdutoNutriente(ProdutoNutriente produtoNutriente) {
		//do nothing
	}

	@Transient
	public BigDecimal getFatorCorrecao() {
		// Callers must not ask a copy for its correction factor; every call throws.
		throw new MetodoNaoDeveriaTerSidoEnvocadoException(this.getClass().getName());
	}

	public void setFatorCorrecao(BigDecimal fatorCorrecao) {
		// do nothing
	}

	@Transient
	public GrupoProduto getGrupoProdutoMaiorNivel() {
		throw new MetodoNaoDeveriaTerSidoEnvocadoException(PreparacaoLocalCopiaBean.class.toString());
	}

}
