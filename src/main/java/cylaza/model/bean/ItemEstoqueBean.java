/*
 * JPA entity for a stock lot, mapped to table item_estoque with property access, so the
 * annotations sit on the getters. Each lot must belong to one ItemProdutoBean, which sees its lots
 * through a mappedBy collection, so this lot's itemProduto property is what writes the foreign
 * key. The quantity in packages and the current value are stored, while the quantity in the
 * product's own unit is worked out on each read from the packaging factor.
 */
package cylaza.model.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import cylaza.common.ejb.user.Usuario;
import cylaza.model.bean.insumo.ItemProduto;
import cylaza.model.bean.insumo.ItemProdutoBean;

import cylaza_base.model.bean.UsuarioMistoBean;

@Entity
@Table(name = "item_estoque")
public class ItemEstoqueBean implements ItemEstoque, Serializable {

	private static final long serialVersionUID = -7315284508120374463L;

	private Long idItemEstoque;
	private ItemProduto itemProduto;
	private BigDecimal qtdeEstoque;
	private BigDecimal valorAtual;
	private Date dataValidade;
	private Usuario usuario;

	/**
	 * The provider generates the id on persist, so a new lot has a null id until the provider
	 * assigns it.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "id_item_estoque")
	public Long getIdItemEstoque() {
		return idItemEstoque;
	}

	public void setIdItemEstoque(Long idItemEstoque) {
		this.idItemEstoque = idItemEstoque;
	}

	/**
	 * With optional = false, a lot cannot be persisted without its item produto. This side owns
	 * the id_item_produto column that ItemProdutoBean.getItemEstoques maps by.
	 */
	@ManyToOne(targetEntity = ItemProdutoBean.class, optional = false)
	@JoinColumn(name = "id_item_produto")
	public ItemProduto getItemProduto() {
		return itemProduto;
	}

	public void setItemProduto(ItemProduto itemProduto) {
		this.itemProduto = itemProduto;
	}

	/**
	 * Packages in stock.
	 */
	@Column(name = "qtde_estoque", precision = 12, scale = 4)
	public BigDecimal getQtdeEstoque() {
		return qtdeEstoque;
	}

	public void setQtdeEstoque(BigDecimal qtdeEstoque) {
		this.qtdeEstoque = qtdeEstoque;
	}

	/**
	 * Stock in the product's unit: packages times the packaging factor. For example, 3 packages
	 * of 5 kg give 15.
	 */
	@Transient
	public BigDecimal getQtdItemEstoque() {
		// Needs qtdeEstoque, itemProduto and its embalagem to all be set, or a
		// NullPointerException is thrown. It is not persisted, so it is recomputed on every call.
		return qtdeEstoque.multiply(itemProduto.getEmbalagem().getFatorMultiplicativo());
	}

	/**
	 * Current value of the stock item.
	 */
	@Column(name = "valor_atual", precision = 12, scale = 4)
	public BigDecimal getValorAtual() {
		return valorAtual;
	}

	public void setValorAtual(BigDecimal valorAtual) {
		this.valorAtual = valorAtual;
	}

	/**
	 * Only the date part of the expiry date is stored, so any time of day is dropped.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "data_validade")
	public Date getDataValidade() {
		return dataValidade;
	}

	public void setDataValidade(Date dataValidade) {
		this.dataValidade = dataValidade;
	}

	/**
	 * Unlike itemProduto, the user link is nullable, and the ItemEstoque interface exposes only
	 * its setter.
	 */
	@ManyToOne(targetEntity = UsuarioMistoBean.class)
	@JoinColumn(name = "id_usuario")
	public Usuario getUsuario() {
		return usuario;
	}

	public void setUsuario(Usuario usuario) {
		this.usuario = usuario;
	}

}
