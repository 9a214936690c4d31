package cylaza_base.model.bean;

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

/**
 * One nutrient value of a product. The product is held by its id (column id_produto), the same
 * column the product's list of nutrients joins on.
 */
@Entity
@Table(name = "produto_nutriente")
public class ProdutoNutrienteBean implements ProdutoNutriente, Serializable {

	private static final long serialVersionUID = 4470968405896004733L;

	private Long id;

	private Long produto;

	private Nutriente nutriente;

	private BigDecimal valorNutriente;

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "id_produto_nutriente")
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/** Id of the product; nullable so the product's list can unlink a row. */
	@Column(name = "id_produto")
	public Long getProduto() {
		return produto;
	}

	public void setProduto(Long produto) {
		this.produto = produto;
	}

	@ManyToOne(targetEntity = NutrienteBean.class)
	@JoinColumn(name = "id_nutriente", nullable = false)
	public Nutriente getNutriente() {
		return nutriente;
	}

	public void setNutriente(Nutriente nutriente) {
		this.nutriente = nutriente;
	}

	@Column(name = "valor_nutriente", precision = 14, scale = 4)
	public BigDecimal getValorNutriente() {
		return valorNutriente;
	}

	public void setValorNutriente(BigDecimal valorNutriente) {
		this.valorNutriente = valorNutriente;
	}
}
