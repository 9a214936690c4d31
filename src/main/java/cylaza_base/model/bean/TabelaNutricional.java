package cylaza_base.model.bean;

import java.util.List;

/**
 * Nutrition table of a preparation, meal, day menu or week, split into significant and
 * insignificant nutrients.
 */
public interface TabelaNutricional {

	/** What the table describes (a preparation, a meal type, a date...). */
	String getElementName();

	List<NutrientePreparacao> getSignificantes();

	List<NutrientePreparacao> getInsignificantes();
}
