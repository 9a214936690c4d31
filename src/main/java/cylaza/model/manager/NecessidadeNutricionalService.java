package cylaza.model.manager;

import java.math.BigDecimal;
import java.util.List;

import cylaza_base.model.bean.NecessidadeNutricional;

/**
 * Local interface of {@link NecessidadeNutricionalServiceBean}: the energy need and the daily need
 * per nutrient of a person profile.
 */
public interface NecessidadeNutricionalService {

	BigDecimal calculaNecessidadeEnergetica(NecessidadeNutricionalEnergeticoFilter filter);

	List<NecessidadeNutricional> calculaNecessidadeNutricional(NecessidadeNutricionalEnergeticoFilter filter);

	NecessidadeNutricional createNecessidadeNutricional();
}
