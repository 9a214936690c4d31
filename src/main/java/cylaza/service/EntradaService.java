/*
 * Passes the creation of an Entrada and incluirEntradaOutraUg straight to the EntradaManager bound
 * in JNDI at EntradaManagerBean/local, with a fresh InitialContext lookup on every call.
 */
package cylaza.service;

import base.exception.DuplicatedKeyException;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import cylaza.exceptions.ModificacaoConcorrenteException;
import cylaza.model.bean.Entrada;
import cylaza.model.manager.EntradaManager;

/**
 * Static access to the deployed EntradaManagerBean.
 */
public class EntradaService {

	public static Entrada createEntrada() {
		return getEntradaManager().createEntrada();
	}

	public static void incluirEntradaOutraUg(Entrada entrada) throws DuplicatedKeyException, ModificacaoConcorrenteException {
		getEntradaManager().incluirEntradaOutraUg(entrada);
	}

	/**
	 * A failed lookup is rethrown as an unchecked RuntimeException wrapping the NamingException,
	 * so callers need not declare it.
	 */
	private static EntradaManager getEntradaManager() {
		try {
			return (EntradaManager) new InitialContext().lookup("EntradaManagerBean/local");
		} catch (NamingException e) {
			throw new RuntimeException(e);
		}
	}

}
