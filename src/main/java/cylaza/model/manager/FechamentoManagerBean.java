package cylaza.model.manager;

import base.exception.DataNotFoundException;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.jboss.annotation.ejb.LocalBinding;

import cylaza.model.bean.FechamentoUnidadeMilitarLocal;

import cylaza_base.util.DataFechamentoAtual;

/**
 * Reads the unit's closed months. The month open for stock movements is the one after the last
 * closed month.
 */
@Stateless
@LocalBinding(jndiBinding = "FechamentoManagerBean/local")
public class FechamentoManagerBean implements FechamentoManagerLocal, Serializable {

	private static final long serialVersionUID = -2995066730180290546L;

	@PersistenceContext(unitName = "cylazaService")
	private EntityManager em;

	/**
	 * @throws DataNotFoundException when no month was ever closed
	 */
	@SuppressWarnings("unchecked")
	public FechamentoUnidadeMilitarLocal findUltimoFechamento() throws DataNotFoundException {
		Query query = em.createQuery("from FechamentoUnidadeMilitarLocalBean order by anoFechamento desc, mesFechamento desc");
		query.setMaxResults(1);
		List<FechamentoUnidadeMilitarLocal> fechamentos = query.getResultList();
		if (fechamentos.isEmpty()) {
			throw new DataNotFoundException("Nenhum fechamento encontrado.");
		}
		return fechamentos.get(0);
	}

	/**
	 * The month after the last closing: closing 12/2023 gives 1/2024.
	 */
	public DataFechamentoAtual getDataFechamentoAtual() throws DataNotFoundException {
		FechamentoUnidadeMilitarLocal ultimo = findUltimoFechamento();
		if (ultimo.getMesFechamento() == 12) {
			return new DataFechamentoAtual(1, ultimo.getAnoFechamento() + 1);
		}
		return new DataFechamentoAtual(ultimo.getMesFechamento() + 1, ultimo.getAnoFechamento());
	}

	/**
	 * Whether the date falls in the current closing month.
	 */
	public boolean verificaFechamentoCorrente(Date data) throws DataNotFoundException {
		DataFechamentoAtual atual = getDataFechamentoAtual();
		Calendar cal = Calendar.getInstance();
		cal.setTime(data);
		return cal.get(Calendar.YEAR) == atual.getAnoFechamentoAtual()
				&& cal.get(Calendar.MONTH) + 1 == atual.getMesFechamentoAtual();
	}

}
