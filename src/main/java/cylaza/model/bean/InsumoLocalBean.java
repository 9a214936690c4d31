package cylaza.model.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.Cascade;

import cylaza.model.bean.insumo.ItemProduto;
import cylaza.model.bean.insumo.ItemProdutoBean;
import cylaza.model.bean.preparacao.PreparacaoOriginal;

import cylaza_base.exceptions.MetodoNaoDeveriaTerSidoEnvocadoException;
import cylaza_base.model.bean.ContemGluten;
import cylaza_base.model.bean.GrupoProduto;
import cylaza_base.model.bean.GrupoProdutoBean;
import cylaza_base.model.bean.ProdutoNutriente;
import cylaza_base.model.bean.ProdutoNutrienteBean;
import cylaza_base.model.bean.UnidadeMedida;
import cylaza_base.model.bean.UnidadeMedidaBean;

/**
 * Local twin of InsumoOriginalBean: the columns every local insumo shares. JOINED inheritance
 * keeps products (produto) and preparations (preparacao) in their own tables, joined to insumo by
 * primary key. The average unit cost and the correction factor are not here: a product stores
 * them, a preparation computes or refuses them.
 */
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "insumo")
public abstract class InsumoLocalBean implements InsumoLocal, Serializable {

	private static final long serialVersionUID = 7365519846920356419L;

	private Long id;
	private String descricao;
	protected GrupoProduto grupoProduto;
	private UnidadeMedida unidadeMedida;
	private BigDecimal fatorConversaoQuilo;
	private BigDecimal porcao;
	private ContemGluten contemGluten;
	private Set<ItemProduto> itemProdutos = new HashSet<ItemProduto>();
	private List<ProdutoNutriente> produtoNutrientes = new ArrayList<ProdutoNutriente>();

	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE)
	@Column(name = "id_insumo")
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Column(name = "descricao", length = 45, nullable = false)
	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	@ManyToOne(targetEntity = GrupoProdutoBean.class)
	@JoinColumn(name = "id_grupo_produto", nullable = false)
	public GrupoProduto getGrupoProduto() {
		return grupoProduto;
	}

	public void setGrupoProduto(GrupoProduto grupoProduto) {
		this.grupoProduto = grupoProduto;
	}

	@ManyToOne(targetEntity = UnidadeMedidaBean.class)
	@JoinColumn(name = "id_unidade_medida", nullable = false)
	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		this.unidadeMedida = unidadeMedida;
	}

	/**
	 * Alias of descricao, transient so the column is not mapped twice.
	 */
	@Transient
	public String getProduto() {
		return getDescricao();
	}

	@Column(name = "fator_conversao_quilo", length = 8, scale = 4)
	public BigDecimal getFatorConversaoQuilo() {
		return fatorConversaoQuilo;
	}

	public void setFatorConversaoQuilo(BigDecimal fatorConversaoQuilo) {
		this.fatorConversaoQuilo = fatorConversaoQuilo;
	}

	@Column(name = "porcao", length = 8, scale = 2)
	public BigDecimal getPorcao() {
		return porcao;
	}

	public void setPorcao(BigDecimal porcao) {
		this.porcao = porcao;
	}

	@Enumerated(EnumType.STRING)
	@Column(name = "contem_gluten")
	public ContemGluten getContemGluten() {
		return contemGluten;
	}

	public void setContemGluten(ContemGluten contemGluten) {
		this.contemGluten = contemGluten;
	}

	/**
	 * The stock articles of this insumo; each item owns the foreign key (mappedBy).
	 */
	@OneToMany(targetEntity = ItemProdutoBean.class, mappedBy = "produto")
	public Set<ItemProduto> getItemProdutos() {
		return itemProdutos;
	}

	public void setItemProdutos(Set<ItemProduto> itemProdutos) {
		this.itemProdutos = itemProdutos;
	}

	/**
	 * Each ProdutoNutrienteBean stores this insumo's id in its own id_produto column, so the
	 * collection neither writes nor clears that key. Removing a nutrient from the list deletes its
	 * row on flush.
	 */
	@OneToMany(targetEntity = ProdutoNutrienteBean.class, cascade = CascadeType.ALL)
	@JoinColumn(name = "id_produto", insertable = false, updatable = false)
	@Cascade(value = { org.hibernate.annotations.CascadeType.DELETE_ORPHAN })
	public List<ProdutoNutriente> getProdutoNutrientes() {
		return produtoNutrientes;
	}

	public void setProdutoNutrientes(List<ProdutoNutriente> produtoNutrientes) {
		this.produtoNutrientes = produtoNutrientes;
	}

	/**
	 * Only a preparation has an original; PreparacaoLocalBean overrides this.
	 */
	public void setPreparacaoOriginal(PreparacaoOriginal preparacaoOriginal) {
		throw new MetodoNaoDeveriaTerSidoEnvocadoException(getClass().getName());
	}

	/**
	 * Equal by id, so the same insumo read in different persistence contexts (or a proxy of it)
	 * is one map key. Without an id only the instance itself is equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof InsumoLocal) || getId() == null) {
			return false;
		}
		return getId().equals(((InsumoLocal) obj).getId());
	}

	@Override
	public int hashCode() {
		return getId() == null ? super.hashCode() : getId().hashCode();
	}

}
