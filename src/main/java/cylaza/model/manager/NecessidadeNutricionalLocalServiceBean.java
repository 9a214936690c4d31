/*
 * Works out a weighted mean of meals served per day over a date range and passes nutritional
 * requirement calculations on to NecessidadeNutricionalService. findDataTipoExpedienteByPediodo
 * maps each expediente date to its type. calcularFrequenciaMediaPonderada uses that map to sort
 * daily meal-control records into normal, half and non-working days, averages each group and
 * weights them 0.6, 0.27 and 0.13. The remaining methods only forward to the injected service.
 */
package cylaza.model.manager;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.MathContext;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.jboss.annotation.ejb.LocalBinding;

import cylaza.model.bean.ControleRefeicoesLocal;
import cylaza.model.bean.Expediente;
import cylaza.model.bean.TipoExpediente;

import cylaza_base.model.bean.NecessidadeNutricional;

@Stateless
@LocalBinding(jndiBinding = "NecessidadeNutricionalLocalServiceBean/local")
public class NecessidadeNutricionalLocalServiceBean implements NecessidadeNutricionalLocalService, Serializable{

	private static final long serialVersionUID = 2187900875577352L;

	@PersistenceContext(unitName="cylazaService")
	protected EntityManager em;
	
	@EJB
	private NecessidadeNutricionalService necessidadeNutricionalService;
	
	/**
	 * Dates are used as exact keys, so two expedientes with the same timestamp keep the type of
	 * the one listed last.
	 */
	public Map<Date, TipoExpediente> findDataTipoExpedienteByPediodo(Date dataInicio, Date dataFim) {
		Query query = em.createQuery("from ExpedienteBean where dataExpediente between :dataInicio and :dataFim");
		query.setParameter("dataInicio", dataInicio);
		query.setParameter("dataFim", dataFim);
		List<Expediente> datasExpedientes = query.getResultList();
		Map<Date, TipoExpediente> map = new HashMap<Date, TipoExpediente>();
		
		for (Expediente dataExpediente : datasExpedientes) {
			map.put(dataExpediente.getDataExpediente(), dataExpediente.getTipoExpediente());
		}
		
		return map;
	}
	
	@SuppressWarnings("unchecked")
	public BigDecimal calcularFrequenciaMediaPonderada(Date dataInicio, Date dataFim) {
		Map<Date, TipoExpediente> dataExpediente = findDataTipoExpedienteByPediodo(dataInicio, dataFim);
		
		Query query = em.createQuery("from ControleRefeicoesLocalBean where data between :dataInicio and :dataFim");
		query.setParameter("dataInicio", dataInicio);
		query.setParameter("dataFim", dataFim);
		List<ControleRefeicoesLocal> refeicoesLocal = query.getResultList();
		BigDecimal mediaExpedienteNormal = BigDecimal.ZERO;
		BigDecimal mediaExpedienteMeio = BigDecimal.ZERO;
		BigDecimal mediaExpedienteDiasNaoUteis = BigDecimal.ZERO;
		int qtdNormal = 0;
		int qtdMeio = 0;
		int qtdNaoUteis = 0;
		
		for (ControleRefeicoesLocal refeicao : refeicoesLocal) {
			// A record whose date has no expediente (to the millisecond) gives a null type and is
			// left out of sums and counts.
			TipoExpediente expediente = dataExpediente.get(refeicao.getData());
			
			if (TipoExpediente.NORMAL == expediente) {
				mediaExpedienteNormal = mediaExpedienteNormal.add(somarRefeicoes(refeicao));
				qtdNormal++;
			} else if (TipoExpediente.MEIO_EXPEDIENTE == expediente) {
				mediaExpedienteMeio = mediaExpedienteMeio.add(somarRefeicoes(refeicao));
				qtdMeio++;
			} else if (TipoExpediente.DIA_NAO_UTIL == expediente) {
				mediaExpedienteDiasNaoUteis = mediaExpedienteDiasNaoUteis.add(somarRefeicoes(refeicao));
				qtdNaoUteis++;
			}
		}
		
		BigDecimal media = BigDecimal.ZERO;
  		
		// Each day type's sum is divided by its number of days (at least 1, so a type without days
		// adds 0), then weighted.
		mediaExpedienteNormal = mediaExpedienteNormal.divide(new BigDecimal(Math.max(qtdNormal, 1)), MathContext.DECIMAL64).multiply(new BigDecimal("0.6"));
		mediaExpedienteMeio = mediaExpedienteMeio.divide(new BigDecimal(Math.max(qtdMeio, 1)), MathContext.DECIMAL64).multiply(new BigDecimal("0.27"));
		mediaExpedienteDiasNaoUteis = mediaExpedienteDiasNaoUteis.divide(new BigDecimal(Math.max(qtdNaoUteis, 1)), MathContext.DECIMAL64).multiply(new BigDecimal("0.13"));
		
		media = media.add(mediaExpedienteNormal).add(mediaExpedienteMeio).add(mediaExpedienteDiasNaoUteis);
		
		// Rounds half up to two decimals, so the result always has scale 2 whatever the
		// intermediate precision.
		media = media.setScale(2, BigDecimal.ROUND_HALF_UP);
		
		return media;
	}
	
	/**
	 * Adds the ten per-meal counters of one daily record, covering regular, bed-served and
	 * on-board meals, into a single daily total.
	 */
	private BigDecimal somarRefeicoes(ControleRefeicoesLocal refeicao) {
		BigDecimal soma = BigDecimal.ZERO;
		
		soma = soma.add(new BigDecimal(refeicao.getQtdeAlmoco()));
		soma = soma.add(new BigDecimal(refeicao.getQtdeAlmocoLeito()));
		soma = soma.add(new BigDecimal(refeicao.getQtdeCafe()));
		soma = soma.add(new BigDecimal(refeicao.getQtdeCafeLeito()));
		soma = soma.add(new BigDecimal(refeicao.getQtdeCeia()));
		soma = soma.add(new BigDecimal(refeicao.getQtdeColacao()));
		soma = soma.add(new BigDecimal(refeicao.getQtdeJantar()));
		soma = soma.add(new BigDecimal(refeicao.getQtdeJantarLeito()));
		soma = soma.add(new BigDecimal(refeicao.getQtdeLanche()));
		soma = soma.add(new BigDecimal(refeicao.getQtdeLanchesBordo()));
		return soma;
	}

	/**
	 * Delegates the filter unchanged to the injected service, as the next two methods also do.
	 */
	public BigDecimal calculaNecessidadeEnergetica(
			NecessidadeNutricionalEnergeticoFilter filter) {
		return necessidadeNutricionalService.calculaNecessidadeEnergetica(filter);
	}

	public List<NecessidadeNutricional> calculaNecessidadeNutricional(
			NecessidadeNutricionalEnergeticoFilter filter) {
		return necessidadeNutricionalService.calculaNecessidadeNutricional(filter);
	}

	public NecessidadeNutricional createNecessidadeNutricional() {
		return necessidadeNutricionalService.createNecessidadeNutricional();
	}


	
}
