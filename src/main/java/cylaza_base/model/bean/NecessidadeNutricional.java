package cylaza_base.model.bean;

import java.math.BigDecimal;

/**
 * Daily need of one nutrient for a group of people (sex and age range).
 */
public interface NecessidadeNutricional {

	Nutriente getNutriente();

	/** The daily quantity needed, in the nutrient's unit. */
	BigDecimal getQuantidade();
}
