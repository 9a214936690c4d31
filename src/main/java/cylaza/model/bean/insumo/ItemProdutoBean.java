package cylaza.model.bean.insumo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Transient;

import cylaza.model.bean.InsumoLocal;
import cylaza.model.bean.InsumoLocalBean;
import cylaza.model.bean.ItemEstoque;
import cylaza.model.bean.ItemEstoqueBean;

@Entity
@Table(name = "item_produto")
public class ItemProdutoBean implements ItemProduto, Serializable {

	private static final long serialVersionUID = -1766815735117373590L;
	private Long id;
	private String itemProduto;
	private String codigoBarras;
	private InsumoLocal produto;
	private Embalagem embalagem;
	/**
	 * Starts at zero, so an article never bought reports a zero price instead of null.
	 */
	private BigDecimal precoMedio = BigDecimal.ZERO;
	private Set<ItemEstoque> itemEstoques = new HashSet<ItemEstoque>();

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "id_item_produto")
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Description of the article.
	 */
	@Column(name = "item_produto", nullable = false)
	public String getItemProduto() {
		return itemProduto;
	}

	public void setItemProduto(String itemProduto) {
		this.itemProduto = itemProduto;
	}

	/**
	 * Alias of itemProduto, transient so the column is not mapped twice.
	 */
	@Transient
	public String getDescricao() {
		return getItemProduto();
	}

	@Column(name = "codigo_barras")
	public String getCodigoBarras() {
		return codigoBarras;
	}

	public void setCodigoBarras(String codigoBarras) {
		this.codigoBarras = codigoBarras;
	}

	/**
	 * The product or ready preparation this article stocks.
	 */
	@ManyToOne(targetEntity = InsumoLocalBean.class)
	@JoinColumn(name = "id_produto", nullable = false)
	public InsumoLocal getProduto() {
		return produto;
	}

	public void setProduto(InsumoLocal produto) {
		this.produto = produto;
	}

	@ManyToOne(targetEntity = EmbalagemBean.class)
	@JoinColumn(name = "id_embalagem", nullable = false)
	public Embalagem getEmbalagem() {
		return embalagem;
	}

	public void setEmbalagem(Embalagem embalagem) {
		this.embalagem = embalagem;
	}

	@Column(name = "preco_medio", precision = 12, scale = 4)
	public BigDecimal getPrecoMedio() {
		return precoMedio;
	}

	public void setPrecoMedio(BigDecimal precoMedio) {
		this.precoMedio = precoMedio;
	}

	/**
	 * Package price over the units in a package, e.g. 25.00 for a 5 kg package gives 5.0000 per
	 * kg.
	 */
	@Transient
	public BigDecimal getPrecoUnitario() {
		return getPrecoMedio().divide(getEmbalagem().getFatorMultiplicativo(), 4, RoundingMode.HALF_UP);
	}

	/**
	 * The stock lots of this article; each lot owns the foreign key (mappedBy).
	 */
	@OneToMany(targetEntity = ItemEstoqueBean.class, mappedBy = "itemProduto")
	public Set<ItemEstoque> getItemEstoques() {
		return itemEstoques;
	}

	public void setItemEstoques(Set<ItemEstoque> itemEstoques) {
		this.itemEstoques = itemEstoques;
	}

	/**
	 * Sum of qtdeEstoque over the stock lots; zero without lots.
	 */
	@Transient
	public BigDecimal getQuantidadeItensEstoque() {
		BigDecimal total = BigDecimal.ZERO;
		for (ItemEstoque itemEstoque : getItemEstoques()) {
			total = total.add(itemEstoque.getQtdeEstoque());
		}
		return total;
	}

}
