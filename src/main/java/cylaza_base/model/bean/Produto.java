package cylaza_base.model.bean;

import java.math.BigDecimal;
import java.util.List;

/**
 * A product used as a preparation ingredient.
 */
public interface Produto {

	public Long getId();

	public String getDescricao();

	/**
	 * Alias of the description.
	 */
	public String getProduto();

	/**
	 * Gross quantity over net quantity: what must be bought to get one net unit after cleaning.
	 */
	public BigDecimal getFatorCorrecao();

	/**
	 * Kilos in one unit of measure of the product.
	 */
	public BigDecimal getFatorConversaoQuilo();

	/**
	 * Size of one portion, the quantity the nutrient values refer to.
	 */
	public BigDecimal getPorcao();

	public List<ProdutoNutriente> getProdutoNutrientes();

}
