/*
 * Local contract for empenho lookups, implemented by EmpenhoManagerBean: the open balance per
 * product, and the empenhos still open for one product.
 */
package cylaza.model.manager;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import cylaza.model.bean.Empenho;
import cylaza.model.bean.insumo.ProdutoLocal;

public interface EmpenhoManager {

	public Map<ProdutoLocal, BigDecimal> findAllEmpenhoProdutoALiquidar();

	public List<Empenho> findEmpenhosALiquidar(ProdutoLocal produto);

}
