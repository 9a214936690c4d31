/*
 * Entity for the preparacao_planejada table. Each row keeps a link to the PreparacaoLocalBean it
 * came from and stores its own rendimento médio, read as one when unset. It maps the inherited
 * ingredient list to IngredientePreparacaoLocalPlanejadoBean, with cascade and orphan deletion,
 * and the ingredient's back-reference is the owning side. getGrupoProdutoMaiorNivel climbs the
 * product group tree to the level just under the root.
 */
package cylaza.model.bean.planejamento;

import java.math.BigDecimal;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.Cascade;

import cylaza.model.bean.insumo.PreparacaoLocal;
import cylaza.model.bean.preparacao.PreparacaoLocalBean;

import cylaza_base.exceptions.MetodoNaoDeveriaTerSidoEnvocadoException;
import cylaza_base.model.bean.GrupoProduto;
import cylaza_base.model.bean.IngredientePreparacao;
import cylaza_base.model.bean.ProdutoNutriente;

@Entity
@Table(name="preparacao_planejada")
public class PreparacaoLocalPlanejadaBean extends PreparacaoLocalBaseBean implements PreparacaoLocalPlanejada {
	
	private static final long serialVersionUID = 8594169518922438879L;
	/**
	 * Holds the originating preparation, stored in id_preparacao_origem. It is optional, since no
	 * nullable=false is set.
	 */
	private PreparacaoLocal origem;
	private BigDecimal rendimentoMedio;

	@Override	@OneToMany(targetEntity=IngredientePreparacaoLocalPlanejadoBean.class, cascade=CascadeType.ALL, mappedBy="preparacao") @Cascade(value={org.hibernate.annotations.CascadeType.DELETE_ORPHAN})
	public List<IngredientePreparacao> getIngredientesPreparacao() {
		return super.getIngredientesPreparacao();
	}

	@ManyToOne(targetEntity=PreparacaoLocalBean.class) @JoinColumn(name="id_preparacao_origem")
	public PreparacaoLocal getOrigem() {
		return origem;
	}

	public void setOrigem(PreparacaoLocal origem) {
		this.origem = origem;
	}
	
	public void addIngredientePreparacao(IngredientePreparacao itemPreparacao) {
		((IngredientePreparacaoLocalPlanejadoBean) itemPreparacao).setPreparacao(this);
		this.getIngredientesPreparacao().add(itemPreparacao);
	}

	@Column(name="rendimento_medio") 
	public BigDecimal getRendimentoMedio() {
		// A null value reads as 1, so the base calculations multiply by 1. Because the mapping
		// reads this getter, an unset value is saved as 1.
		if (rendimentoMedio!=null) {
			return rendimentoMedio;
		} else {
			return BigDecimal.ONE;
		}
	}

	public void setRendimentoMedio(BigDecimal rendimentoMedio) {
		this.rendimentoMedio = rendimentoMedio;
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
	public GrupoProduto getGrupoProdutoMaiorNivel() {
		// Starts from the protected grupoProduto field, which must be set and must not be the root
		// itself.
		return grupoProdutoMaiorNivel(this.grupoProduto);
	}	private GrupoProduto grupoProdutoMaiorNivel(GrupoProduto grupo) {
		// Walks up until it finds the ancestor whose own parent is the root, that is, the one with
		// no grandparent. For a chain R > A > B > C starting at C, this returns A; a group right
		// under the root is returned itself. The group must not be the root.
		GrupoProduto gp = grupo.getGrupoPai();
		if (gp.getGrupoPai()==null) {
			return grupo;
		}
		if (gp.getGrupoPai().getGrupoPai()==null) {
			return grupo.getGrupoPai();
		} else {
			return grupoProdutoMaiorNivel(gp);
		}
	}
	
	@Transient
	public BigDecimal getFatorCorrecao() {
		// Callers must not ask a planned preparation for its correction factor; every call throws.
		throw new MetodoNaoDeveriaTerSidoEnvocadoException(this.getClass().getName());
	}

	public void setFatorCorrecao(BigDecimal fatorCorrecao) {
		// do nothing
	}
}
