/*
 * Passes getDataFechamentoAtual and verificaFechamentoCorrente straight to the
 * FechamentoManagerLocal bound in JNDI at FechamentoManagerBean/local, with a fresh InitialContext
 * lookup on every call; a DataNotFoundException from the manager reaches the caller unchanged.
 */
package cylaza.service;

import base.exception.DataNotFoundException;

import java.util.Date;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import cylaza.model.manager.FechamentoManagerLocal;

import cylaza_base.util.DataFechamentoAtual;

/**
 * Static access to the deployed FechamentoManagerBean.
 */
public class FechamentoService {

	public static DataFechamentoAtual getDataFechamentoAtual() throws DataNotFoundException {
		return getFechamentoManager().getDataFechamentoAtual();
	}

	public static boolean verificaFechamentoCorrente(Date data) throws DataNotFoundException {
		return getFechamentoManager().verificaFechamentoCorrente(data);
	}

	/**
	 * Naming failures are rethrown unchecked, wrapped in RuntimeException.
	 */
	private static FechamentoManagerLocal getFechamentoManager() {
		try {
			return (FechamentoManagerLocal) new InitialContext().lookup("FechamentoManagerBean/local");
		} catch (NamingException e) {
			throw new RuntimeException(e);
		}
	}

}
