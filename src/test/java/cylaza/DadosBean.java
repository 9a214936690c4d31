/*
 * Stateless bean that gives tests direct access to the cylazaService persistence unit. It can
 * persist, merge, find by id and run a query with positional parameters, all inside the
 * container's transaction.
 */
package cylaza;

import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

/**
 * Test-only bean that stores and reads the rows a test needs, in the container's transaction.
 */
@Stateless
public class DadosBean implements Dados {

	@PersistenceContext(unitName = "cylazaService")
	private EntityManager em;

	public <T> T salvar(T entidade) {
		// The passed instance itself becomes managed and is returned, so callers keep using the
		// same object.
		em.persist(entidade);
		return entidade;
	}

	public <T> T atualizar(T entidade) {
		return em.merge(entidade);
	}

	public <T> T buscar(Class<T> classe, Object id) {
		return em.find(classe, id);
	}

	public List<?> consultar(String hql, Object... parametros) {
		javax.persistence.Query query = em.createQuery(hql);
		for (int i = 0; i < parametros.length; i++) {
			// Parameters bind as ?1, ?2, ... in argument order, so a query containing ?1 needs
			// exactly one argument.
			query.setParameter(i + 1, parametros[i]);
		}
		return query.getResultList();
	}
}
