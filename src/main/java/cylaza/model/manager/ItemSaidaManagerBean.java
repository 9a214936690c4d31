package cylaza.model.manager;

import java.io.Serializable;

import javax.ejb.Stateless;

import org.jboss.annotation.ejb.LocalBinding;

import cylaza.model.bean.ItemSaida;
import cylaza.model.bean.ItemSaidaBean;

@Stateless
@LocalBinding(jndiBinding = "ItemSaidaManagerBean/local")
public class ItemSaidaManagerBean implements ItemSaidaManager, Serializable {

	private static final long serialVersionUID = -8213794546170069925L;

	/**
	 * Returns a new, unsaved item; it is saved with its saida.
	 */
	public ItemSaida createItemSaida() {
		return new ItemSaidaBean();
	}

}
