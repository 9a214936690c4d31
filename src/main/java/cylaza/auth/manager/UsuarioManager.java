/*
 * Local business interface that returns the caller's user row.
 */
package cylaza.auth.manager;

import cylaza_base.model.bean.UsuarioMistoBean;

public interface UsuarioManager {

	public UsuarioMistoBean getUsuarioAtivo();

}
