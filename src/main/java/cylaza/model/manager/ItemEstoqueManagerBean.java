package cylaza.model.manager;

import java.io.Serializable;
import java.util.List;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.jboss.annotation.ejb.LocalBinding;

import cylaza.model.bean.InsumoLocal;
import cylaza.model.bean.ItemEstoque;
import cylaza.model.bean.ItemEstoqueBean;

@Stateless
@LocalBinding(jndiBinding = "ItemEstoqueManagerBean/local")
public class ItemEstoqueManagerBean implements ItemEstoqueManager, Serializable {

	private static final long serialVersionUID = 7618929453870137718L;

	@PersistenceContext(unitName = "cylazaService")
	private EntityManager em;

	/**
	 * Returns a new, unsaved stock item.
	 */
	public ItemEstoque createItemEstoque() {
		return new ItemEstoqueBean();
	}

	/**
	 * Every stock item of the insumo's item produtos, earliest validity first and, within one
	 * validity, smallest quantity first (the order stock is consumed in).
	 */
	@SuppressWarnings("unchecked")
	public List<ItemEstoque> findByProduto(InsumoLocal produto) {
		Query query = em.createQuery("select i from ItemEstoqueBean i where i.itemProduto.produto = :produto"
				+ " order by i.dataValidade asc, i.qtdeEstoque asc");
		query.setParameter("produto", produto);
		return query.getResultList();
	}

}
