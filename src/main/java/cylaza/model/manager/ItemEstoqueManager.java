/*
 * Contract of ItemEstoqueManagerBean: create unsaved stock items and list an insumo's lots.
 */
package cylaza.model.manager;

import java.util.List;

import cylaza.model.bean.InsumoLocal;
import cylaza.model.bean.ItemEstoque;

public interface ItemEstoqueManager {

	public ItemEstoque createItemEstoque();

	public List<ItemEstoque> findByProduto(InsumoLocal produto);

}
