package cylaza.model.manager;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.jboss.annotation.ejb.LocalBinding;

import cylaza.model.bean.Empenho;
import cylaza.model.bean.EmpenhoProdutoBean;
import cylaza.model.bean.insumo.ProdutoLocal;

/**
 * Empenhos still to be liquidated: those with a product whose balance (qtdeSaldo) is above zero.
 */
@Stateless
@LocalBinding(jndiBinding = "EmpenhoManagerBean/local")
public class EmpenhoManagerBean implements EmpenhoManager, Serializable {

	private static final long serialVersionUID = -1021962394016424317L;

	@PersistenceContext(unitName = "cylazaService")
	private EntityManager em;

	/**
	 * Open balance per product in the product's unit: packages still to receive times the
	 * packaging factor, summed over every empenho. For example, 2 boxes of 12 and 5 of 1 give 29.
	 */
	@SuppressWarnings("unchecked")
	public Map<ProdutoLocal, BigDecimal> findAllEmpenhoProdutoALiquidar() {
		Query query = em.createQuery("from EmpenhoProdutoBean ep where ep.qtdeSaldo > 0");
		List<EmpenhoProdutoBean> empenhosProdutos = query.getResultList();

		Map<ProdutoLocal, BigDecimal> map = new HashMap<ProdutoLocal, BigDecimal>();
		for (EmpenhoProdutoBean empenhoProduto : empenhosProdutos) {
			BigDecimal saldo = empenhoProduto.getQtdeSaldo().multiply(empenhoProduto.getEmbalagem().getFatorMultiplicativo());
			BigDecimal anterior = map.get(empenhoProduto.getProduto());
			map.put(empenhoProduto.getProduto(), anterior == null ? saldo : anterior.add(saldo));
		}
		return map;
	}

	/**
	 * The distinct empenhos with an open balance of the product.
	 */
	@SuppressWarnings("unchecked")
	public List<Empenho> findEmpenhosALiquidar(ProdutoLocal produto) {
		Query query = em.createQuery("select distinct ep.empenho from EmpenhoProdutoBean ep"
				+ " where ep.produto = :produto and ep.qtdeSaldo > 0");
		query.setParameter("produto", produto);
		return query.getResultList();
	}

}
