/*
 * Maps one nutrient value recorded for a ready-product entry item to a row of
 * produto_pronto_nutriente. Many rows can point to the same ItemEntradaProdutoPronto and to the
 * same Nutriente.
 */
package cylaza.model.bean.producaointerna;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import cylaza.model.bean.entrada.ItemEntradaProdutoPronto;
import cylaza.model.bean.entrada.ItemEntradaProdutoProntoBean;

import cylaza_base.model.bean.Nutriente;
import cylaza_base.model.bean.NutrienteBean;

@Entity
@Table(name = "produto_pronto_nutriente")
public class ProdutoProntoNutrienteBean implements Serializable, ProdutoProntoNutriente {
	private static final long serialVersionUID = 2028080773733788610L;

	private Integer idProdutoProntoNutriente;
	
	/**
	 * The nutrient join column leaves nullable at its default, so a row without a nutrient can be
	 * stored.
	 */
	private Nutriente nutriente;
	
	/**
	 * The service fills this with the nutrient's per-capita quantity from the nutrition table.
	 */
	private BigDecimal valorNutriente;

	private ItemEntradaProdutoPronto itemEntradaProdutoPronto;

	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE)
	@Column(name = "id_produto_pronto_nutriente")
	public Integer getIdProdutoProntoNutriente() {
		return idProdutoProntoNutriente;
	}

	public void setIdProdutoProntoNutriente(Integer idProdutoProntoNutriente) {
		this.idProdutoProntoNutriente = idProdutoProntoNutriente;
	}

	@ManyToOne(targetEntity = NutrienteBean.class)
	@JoinColumn(name = "id_nutriente")
	public Nutriente getNutriente() {
		return nutriente;
	}

	public void setNutriente(Nutriente nutriente) {
		this.nutriente = nutriente;
	}

	/**
	 * Precision 14 with scale 4 allows up to 10 integer digits and 4 decimal places, for example
	 * 1234567890.1234.
	 */
	@Column(name = "valor_nutriente", precision = 14, scale = 4)
	public BigDecimal getValorNutriente() {
		return valorNutriente;
	}

	public void setValorNutriente(BigDecimal valorNutriente) {
		this.valorNutriente = valorNutriente;
	}

	/**
	 * The join column is not nullable, so each row must be linked to its entry item before it is
	 * flushed, and it is stored under the same id_item_entrada_produto_pronto as the production
	 * record.
	 */
	@ManyToOne(targetEntity = ItemEntradaProdutoProntoBean.class)
	@JoinColumn(name = "id_item_entrada_produto_pronto", nullable = false)
	public ItemEntradaProdutoPronto getItemEntradaProdutoPronto() {
		return itemEntradaProdutoPronto;
	}

	public void setItemEntradaProdutoPronto(ItemEntradaProdutoPronto itemEntradaProdutoPronto) {
		this.itemEntradaProdutoPronto = itemEntradaProdutoPronto;
	}
}
