package cylaza.model.bean.cardapio;

import java.math.BigDecimal;
import java.util.List;

import cylaza_base.model.bean.NecessidadeNutricional;
import cylaza_base.model.bean.TabelaNutricional;

/**
 * Builds the nutrition table of a local data source: a meal, a day menu, a weekly menu or a
 * preparation (local or original).
 */
public interface TabelaNutricionalLocalFactory {

	TabelaNutricional getTabelaNutricional(Object dataSource,
			List<NecessidadeNutricional> listaNecessidadeNutricional, BigDecimal qtdEnergetica);

	TabelaNutricional getTabelaNutricionalParaPreparacaoOriginal(Object dataSource,
			List<NecessidadeNutricional> listaNecessidadeNutricional, BigDecimal qtdEnergetica);
}
