/*
 * JPA entity for a write-off line in table item_saida, using property access. Each row must
 * reference both its parent Saida and the ItemEstoqueBean lot it drew from. The parent SaidaBean
 * maps its item list by this entity's saida property, so this side writes id_saida, and persisting
 * a SaidaBean cascades to the lines added to its list.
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

import cylaza.common.ejb.user.Usuario;

import cylaza_base.model.bean.UsuarioMistoBean;

@Entity
@Table(name = "item_saida")
public class ItemSaidaBean implements ItemSaida, Serializable {

	private static final long serialVersionUID = 5581260904353781262L;

	private Long idItemSaida;
	private Saida saida;
	private ItemEstoque itemEstoque;
	private BigDecimal quantidade;
	private BigDecimal valorPrecoMedio;
	private Date dataInclusao;
	private Usuario usuario;

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "id_item_saida")
	public Long getIdItemSaida() {
		return idItemSaida;
	}

	public void setIdItemSaida(Long idItemSaida) {
		this.idItemSaida = idItemSaida;
	}

	/**
	 * This is the owning side of SaidaBean.getItemSaidas. Adding a line to the parent's list does
	 * not set this field, so setSaida must also be called before persisting.
	 */
	@ManyToOne(targetEntity = SaidaBean.class, optional = false)
	@JoinColumn(name = "id_saida")
	public Saida getSaida() {
		return saida;
	}

	public void setSaida(Saida saida) {
		this.saida = saida;
	}

	/**
	 * The required stock lot that the quantity was written off from; this side writes
	 * id_item_estoque.
	 */
	@ManyToOne(targetEntity = ItemEstoqueBean.class, optional = false)
	@JoinColumn(name = "id_item_estoque")
	public ItemEstoque getItemEstoque() {
		return itemEstoque;
	}

	public void setItemEstoque(ItemEstoque itemEstoque) {
		this.itemEstoque = itemEstoque;
	}

	/**
	 * Uses the same precision and scale as ItemEstoqueBean.qtdeEstoque: up to 12 digits, 4 of them
	 * after the point.
	 */
	@Column(name = "quantidade", precision = 12, scale = 4)
	public BigDecimal getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	/**
	 * The product's average price when the item left stock.
	 */
	@Column(name = "valor_preco_medio", precision = 12, scale = 4)
	public BigDecimal getValorPrecoMedio() {
		return valorPrecoMedio;
	}

	public void setValorPrecoMedio(BigDecimal valorPrecoMedio) {
		this.valorPrecoMedio = valorPrecoMedio;
	}

	/**
	 * Only the date part is stored, so any time of day is dropped.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "data_inclusao")
	public Date getDataInclusao() {
		return dataInclusao;
	}

	public void setDataInclusao(Date dataInclusao) {
		this.dataInclusao = dataInclusao;
	}

	@ManyToOne(targetEntity = UsuarioMistoBean.class)
	@JoinColumn(name = "id_usuario")
	public Usuario getUsuario() {
		return usuario;
	}

	public void setUsuario(Usuario usuario) {
		this.usuario = usuario;
	}

}
