/*
 * Contract of ItemSaidaManagerBean, which only creates unsaved items.
 */
package cylaza.model.manager;

import cylaza.model.bean.ItemSaida;

public interface ItemSaidaManager {

	public ItemSaida createItemSaida();

}
