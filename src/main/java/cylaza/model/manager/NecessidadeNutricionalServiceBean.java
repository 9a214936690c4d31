package cylaza.model.manager;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.jboss.annotation.ejb.LocalBinding;

import cylaza.model.manager.preparacao.PreparacaoLocalService;

import cylaza_base.model.bean.NecessidadeNutricional;

/**
 * The energy need and the creation of a need are computed by the recipe service; this bean adds
 * the daily need per nutrient, read from the reference needs registered by sex and age range.
 */
@Stateless
@LocalBinding(jndiBinding = "NecessidadeNutricionalServiceBean/local")
public class NecessidadeNutricionalServiceBean implements NecessidadeNutricionalService, Serializable {

	private static final long serialVersionUID = -6118021334760432212L;

	@PersistenceContext(unitName = "cylazaService")
	private EntityManager em;

	@EJB
	private PreparacaoLocalService preparacaoLocalService;

	public BigDecimal calculaNecessidadeEnergetica(NecessidadeNutricionalEnergeticoFilter filter) {
		return preparacaoLocalService.calculaNecessidadeEnergetica(filter);
	}

	/**
	 * The needs registered for the filter's sex whose age range holds the filter's age, ordered by
	 * nutrient name. Without a filter, sex or age there is no profile, and the list is empty.
	 */
	@SuppressWarnings("unchecked")
	public List<NecessidadeNutricional> calculaNecessidadeNutricional(NecessidadeNutricionalEnergeticoFilter filter) {
		if (filter == null || filter.getSexo() == null || filter.getIdade() == null) {
			return new ArrayList<NecessidadeNutricional>();
		}
		Query query = em.createQuery("from NecessidadeNutricionalBean n where n.sexo = :sexo"
				+ " and n.idadeMinima <= :idade and n.idadeMaxima >= :idade order by n.nutriente.nutriente");
		query.setParameter("sexo", filter.getSexo());
		query.setParameter("idade", filter.getIdade());
		return query.getResultList();
	}

	public NecessidadeNutricional createNecessidadeNutricional() {
		return preparacaoLocalService.createNecessidadeNutricional();
	}
}
