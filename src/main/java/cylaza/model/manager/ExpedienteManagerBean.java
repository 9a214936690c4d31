/*
 * A stateless bean that reads, inserts and deletes expedientes through the cylazaService
 * persistence context. Each method is a single entity-manager call, and calls share no state.
 */
package cylaza.model.manager;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.persistence.TemporalType;

import org.jboss.annotation.ejb.LocalBinding;

import cylaza.model.bean.Expediente;

@Stateless
@LocalBinding(jndiBinding = "ExpedienteManagerBean/local")
public class ExpedienteManagerBean implements ExpedienteManager, Serializable {

	private static final long serialVersionUID = 2453095563404471092L;

	@PersistenceContext(unitName = "cylazaService")
	private EntityManager em;

	/**
	 * The expediente of the date (time of day ignored), or null when the date has none.
	 */
	@SuppressWarnings("unchecked")
	public Expediente findByData(Date data) {
		Query query = em.createQuery("from ExpedienteBean where dataExpediente = :data");
		query.setParameter("data", data, TemporalType.DATE);
		List<Expediente> expedientes = query.getResultList();
		// If several expedientes share a date, only the first row is returned. The query has no
		// order by, so which row that is depends on the database.
		return expedientes.isEmpty() ? null : expedientes.get(0);
	}

	public void insertExpediente(Expediente expediente) {
		// No flush follows, unlike the entry manager, so the insert is written when the context
		// flushes, at the latest on commit.
		em.persist(expediente);
	}

	public void removeExpediente(Expediente expediente) {
		// remove only accepts a managed instance, so a detached expediente is merged first and its
		// managed copy is deleted.
		em.remove(em.merge(expediente));
	}

}
