package cylaza_base.model.bean;

import java.math.BigDecimal;

/**
 * A nutrient of the nutrition tables (protein, sodium, energy...).
 */
public interface Nutriente {

	Long getId();

	/** The nutrient's name; tables are ordered by it. */
	String getNutriente();

	/**
	 * Per-capita quantities up to this value are not significant, so the nutrient goes to the
	 * insignificant part of a nutrition table. Null means every quantity is significant.
	 */
	BigDecimal getQuantidadeNaoSignificativa();

	/** True for the energy value, whose need is the person's energy need. */
	boolean isEnergetico();
}
