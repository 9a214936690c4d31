package cylaza_base.model.bean;

import java.math.BigDecimal;

/**
 * Quantity of one nutrient in one portion (porcao) of a product.
 */
public interface ProdutoNutriente {

	Nutriente getNutriente();

	void setNutriente(Nutriente nutriente);

	BigDecimal getValorNutriente();

	void setValorNutriente(BigDecimal valorNutriente);
}
