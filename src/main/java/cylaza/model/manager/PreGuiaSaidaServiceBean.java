/*
 * Finds and creates exit records for pre-guides through the cylazaService persistence unit.
 */
package cylaza.model.manager;

import java.io.Serializable;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.jboss.annotation.ejb.LocalBinding;

import cylaza.model.bean.preguia.PreGuiaSaida;
import cylaza.model.bean.preguia.PreGuiaSaidaBean;

@Stateless
@LocalBinding(jndiBinding = "PreGuiaSaidaServiceBean/local")
public class PreGuiaSaidaServiceBean implements PreGuiaSaidaService, Serializable {

	private static final long serialVersionUID = 7782748720058262319L;

	@PersistenceContext(unitName = "cylazaService")
	private EntityManager em;
	
	/**
	 * getSingleResult throws NoResultException when the pre-guide has no exit and
	 * NonUniqueResultException when it has more than one.
	 */
	public PreGuiaSaida findSaidaByPreGuia(Long id) {
		Query query = em.createQuery("FROM PreGuiaSaidaBean pg WHERE pg.preGuia.id = :id");
		query.setParameter("id", id);
		return (PreGuiaSaida) query.getSingleResult();
	}
	
	/**
	 * Returns a new bean; nothing is persisted here.
	 */
	public PreGuiaSaida createPreGuia() {
		return new PreGuiaSaidaBean();
	}

}
