/*
 * Declares the three need methods of NecessidadeNutricionalService plus two period queries over a
 * start and end date: the expediente type of each date, and a weighted mean meal frequency.
 */
package cylaza.model.manager;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

import cylaza.model.bean.TipoExpediente;

import cylaza_base.model.bean.NecessidadeNutricional;

/**
 * Local interface of {@link NecessidadeNutricionalLocalServiceBean}: nutritional need and the
 * weighted meal frequency of a period.
 */
public interface NecessidadeNutricionalLocalService {

	/**
	 * Keyed by date, so each date of the period holds one TipoExpediente.
	 */
	Map<Date, TipoExpediente> findDataTipoExpedienteByPediodo(Date dataInicio, Date dataFim);

	BigDecimal calcularFrequenciaMediaPonderada(Date dataInicio, Date dataFim);

	BigDecimal calculaNecessidadeEnergetica(NecessidadeNutricionalEnergeticoFilter filter);

	List<NecessidadeNutricional> calculaNecessidadeNutricional(NecessidadeNutricionalEnergeticoFilter filter);

	NecessidadeNutricional createNecessidadeNutricional();
}
