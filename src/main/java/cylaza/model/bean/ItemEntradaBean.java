/*
 * JPA entity for item_entrada, the row every entry item shares: its entry, stock item, quantity,
 * value, inclusion date and user. Both the entry and the stock item are optional=false, so both
 * must be set before the item is stored.
 */
package cylaza.model.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import cylaza.common.ejb.user.Usuario;

import cylaza_base.model.bean.UsuarioMistoBean;

/**
 * Base row of every entry item. Specialized items (ready products) keep their extra columns in
 * their own table joined by the primary key.
 */
@Entity
@Table(name = "item_entrada")
@Inheritance(strategy = InheritanceType.JOINED)
public class ItemEntradaBean implements ItemEntrada, Serializable {

	private static final long serialVersionUID = 1262817391651893208L;

	private Long idItemEntrada;
	private Entrada entrada;
	private ItemEstoque itemEstoque;
	private BigDecimal quantidade;
	private BigDecimal valor;
	private Date dataInclusao;
	private Usuario usuario;

	/**
	 * Under JOINED inheritance each subclass table reuses this id as its primary key; null until
	 * persisted.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "id_item_entrada")
	public Long getIdItemEntrada() {
		return idItemEntrada;
	}

	public void setIdItemEntrada(Long idItemEntrada) {
		this.idItemEntrada = idItemEntrada;
	}

	/**
	 * The item owns id_entrada; EntradaBean's item set is mapped by this property, so setEntrada
	 * is what links the rows.
	 */
	@ManyToOne(targetEntity = EntradaBean.class, optional = false)
	@JoinColumn(name = "id_entrada")
	public Entrada getEntrada() {
		return entrada;
	}

	public void setEntrada(Entrada entrada) {
		this.entrada = entrada;
	}

	/**
	 * A new stock item is persisted together with the entry item.
	 */
	@ManyToOne(targetEntity = ItemEstoqueBean.class, optional = false, cascade = CascadeType.PERSIST)
	@JoinColumn(name = "id_item_estoque")
	public ItemEstoque getItemEstoque() {
		return itemEstoque;
	}

	/**
	 * Only PERSIST cascades, so merging or removing an entry item never touches its stock item.
	 */
	public void setItemEstoque(ItemEstoque itemEstoque) {
		this.itemEstoque = itemEstoque;
	}

	/**
	 * Four decimals and up to eight integer digits, e.g. 0.3333 or 12345678.1234; quantity and
	 * value may be null.
	 */
	@Column(name = "quantidade", precision = 12, scale = 4)
	public BigDecimal getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}

	@Column(name = "valor", precision = 12, scale = 4)
	public BigDecimal getValor() {
		return valor;
	}

	public void setValor(BigDecimal valor) {
		this.valor = valor;
	}

	/**
	 * DATE drops the time of day; this per-item date is set separately from the entry's own
	 * inclusion date.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "data_inclusao")
	public Date getDataInclusao() {
		return dataInclusao;
	}

	public void setDataInclusao(Date dataInclusao) {
		this.dataInclusao = dataInclusao;
	}

	/**
	 * targetEntity maps the Usuario-typed field to UsuarioMistoBean; id_usuario may be null.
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
