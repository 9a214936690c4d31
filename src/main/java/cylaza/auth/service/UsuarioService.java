/*
 * Looks up the bean bound as "UsuarioManagerBean/local" and returns its active user, or null when
 * no user row matches.
 */
package cylaza.auth.service;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import cylaza.auth.manager.UsuarioManager;

import cylaza_base.model.bean.UsuarioMistoBean;

/**
 * Static access to the deployed UsuarioManagerBean.
 */
public class UsuarioService {

	public static UsuarioMistoBean getUsuarioAtivo() {
		try {
			return ((UsuarioManager) new InitialContext().lookup("UsuarioManagerBean/local")).getUsuarioAtivo();
		} catch (NamingException e) {
			// Naming failures become unchecked, so callers need no throws clause.
			throw new RuntimeException(e);
		}
	}

}
