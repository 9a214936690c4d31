package cylaza_base.model.bean;

import java.math.BigDecimal;

/**
 * One line of a nutrition table: a nutrient, its quantity per person and the share of the daily
 * need that quantity covers.
 */
public interface NutrientePreparacao {

	Nutriente getNutriente();

	BigDecimal getQuantidadePerCapita();

	void setQuantidadePerCapita(BigDecimal quantidadePerCapita);

	/** Percentage of the daily need, formatted, or "-" when the nutrient has no known need. */
	String getQuantidadeNecessidadeNutricional();
}
