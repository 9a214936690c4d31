package cylaza.service;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import cylaza.model.manager.PropriedadeManager;

/**
 * The military organization (unit) this installation serves, read from the setting
 * organizacaoMilitar through the deployed PropriedadeManagerBean.
 */
public class OrganizacaoMilitarService {

	public static String getOrganizacaoMilitar() {
		try {
			PropriedadeManager propriedadeManager = (PropriedadeManager) new InitialContext().lookup("PropriedadeManagerBean/local");
			return propriedadeManager.encontrarValor("organizacaoMilitar");
		} catch (NamingException e) {
			throw new RuntimeException(e);
		}
	}

}
