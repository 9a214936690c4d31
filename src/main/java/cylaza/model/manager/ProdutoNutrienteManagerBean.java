/*
 * A stateless bean answering one query, the nutrient rows of a product looked up by its id in the
 * cylazaService persistence context.
 */
package cylaza.model.manager;

import java.io.Serializable;
import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.jboss.annotation.ejb.LocalBinding;

import cylaza_base.model.bean.ProdutoNutriente;

@Stateless
@LocalBinding(jndiBinding = "ProdutoNutrienteManagerBean/local")
public class ProdutoNutrienteManagerBean implements ProdutoNutrienteManagerLocal, Serializable {

	private static final long serialVersionUID = 3017783446226521843L;

	@PersistenceContext(unitName = "cylazaService")
	private EntityManager em;

	/**
	 * The nutrient values of the product with this id (empty when it has none).
	 */
	@SuppressWarnings("unchecked")
	public List<ProdutoNutriente> findByProduto(Long idProduto) {
		// Without an alias or select clause, each row is a whole ProdutoNutrienteBean.
		Query query = em.createQuery("from ProdutoNutrienteBean where produto = :produto");
		query.setParameter("produto", idProduto);
		// There is no order by, so the list order is left to the database.
		return query.getResultList();
	}
}
