/*
 * Stores one internal production record as a single row of producao_interna. The row holds only
 * its own id and a required one-to-one link to an ItemEntradaProdutoPronto. Yield, nutrients,
 * dates, quantity, description, barcode and gluten flag are all @Transient and are read through
 * that link on every call, so none of them is stored in this table. Most of the derived getters
 * first find the entry item through getItemEntrada. Every derived getter needs the link to be set
 * first, or it throws a NullPointerException.
 */
package cylaza.model.bean.producaointerna;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

import cylaza.model.bean.ItemEntrada;
import cylaza.model.bean.entrada.ItemEntradaProdutoPronto;
import cylaza.model.bean.entrada.ItemEntradaProdutoProntoBean;

import cylaza_base.model.bean.ContemGluten;

@Entity
@Table(name = "producao_interna")
public class ProducaoInternaBean implements ProducaoInterna, Serializable {
	private static final long serialVersionUID = -2069723032457097746L;

	private Integer id;

	private ItemEntradaProdutoPronto itemEntradaProdutoPronto;

	@Id
	@GeneratedValue( strategy = GenerationType.SEQUENCE )
	@Column( name = "id_producao_interna", nullable = false )
	public Integer getId() {
		return id;
	}

	public void setId( Integer id ) {
		this.id = id;
	}

	/**
	 * One production per ready-product entry item; the join column is not nullable, so this link
	 * must be set before the row is flushed.
	 */
	@OneToOne( targetEntity = ItemEntradaProdutoProntoBean.class )
	@JoinColumn( name = "id_item_entrada_produto_pronto", nullable = false )
	public ItemEntradaProdutoPronto getItemEntradaProdutoPronto() {
		return itemEntradaProdutoPronto;
	}

	public void setItemEntradaProdutoPronto( ItemEntradaProdutoPronto itemEntradaProdutoPronto ) {
		this.itemEntradaProdutoPronto = itemEntradaProdutoPronto;
	}

	@Transient
	public BigDecimal getRendimento() {
		return itemEntradaProdutoPronto.getRendimento();
	}

	@Transient
	public List<ProdutoProntoNutriente> getNutrientes() {
		return itemEntradaProdutoPronto.getNutrientes();
	}

	/**
	 * The production date is the inclusion date of the whole entry, not a date on the item.
	 */
	@Transient
	public Date getDataProducao() {
		return itemEntradaProdutoPronto.getEntrada().getDataInclusao();
	}

	/**
	 * Expiry, quantity, description and barcode come from the entry's first item, reached through
	 * getItemEntrada, and not directly from itemEntradaProdutoPronto.
	 */
	@Transient
	public Date getDataVencimento() {
		return getItemEntrada().getItemEstoque().getDataValidade();
	}

	@Transient
	public BigDecimal getQuantidade() {
		return getItemEntrada().getQuantidade();
	}

	@Transient
	public String getDescricaoPreparacao() {
		return getItemEntrada().getItemEstoque().getItemProduto().getDescricao();
	}
	
	@Transient
	public String getCodigoBarrasPreparacao() {
		return getItemEntrada().getItemEstoque().getItemProduto().getCodigoBarras();
	}
	

	/**
	 * Não há de conter mais de um item de entrada associado a Produção Interna.
	 */
	@Transient
	private ItemEntrada getItemEntrada() {
		// Only the first element is taken. An empty item set makes next() throw
		// NoSuchElementException, and if there are several items the result depends on the
		// collection's iteration order.
		Iterator<ItemEntrada> it = itemEntradaProdutoPronto.getEntrada().getItemEntradas().iterator();
		return it.next();
	}

	/**
	 * The gluten flag is read from the product behind the ready-product item's own stock item, not
	 * through getItemEntrada.
	 */
	@Transient
	public ContemGluten getContemGluten() {
		return itemEntradaProdutoPronto.getItemEstoque().getItemProduto().getProduto().getContemGluten();
	}
}
