/*
 * Starts the embedded container and reads the setor row with id 1 through DadosBean. It then looks
 * up each listed session bean by its name plus "/local", and closes the container whatever the
 * outcome.
 */
package cylaza;

import static org.junit.Assert.assertNotNull;

import javax.ejb.embeddable.EJBContainer;
import javax.naming.InitialContext;

import org.junit.Test;

/**
 * The module deploys in the embedded container and every session bean is reachable as XBean/local.
 */
public class DeployTest {

	@Test
	public void everyBeanIsBoundAsLocal() throws Exception {
		EJBContainer container = Start.iniciar();
		try {
			String[] beans = { "ExpedienteCardapioManagerBean", "EntradaProdutoProntoManagerBean",
					"ProducaoInternaServiceBean", "PreparacaoLocalServiceBean", "PreGuiaSaidaServiceBean",
					"PreGuiaServiceBean", "AquisicaoPlanoServiceBean", "NecessidadeNutricionalLocalServiceBean",
					"PlanejamentoServiceBean", "CardapioServiceBean", "NecessidadeNutricionalServiceBean",
					"UsuarioManagerBean", "ExpedienteManagerBean", "EmpenhoManagerBean", "ItemEstoqueManagerBean",
					"FechamentoManagerBean", "ItemSaidaManagerBean", "PropriedadeManagerBean",
					"ProdutoNutrienteManagerBean" };
			// Relies on a SetorBean row with id 1 being present once the container has started;
			// find returns null otherwise, and the assertion fails.
			assertNotNull(((Dados) new InitialContext().lookup("DadosBean/local")).buscar(cylaza.model.bean.SetorBean.class, 1L));
			for (String bean : beans) {
				// A name that is not bound makes lookup throw, which fails the test. The bean name
				// is the assertion message in case a lookup returns null.
				assertNotNull(bean, new InitialContext().lookup(bean + "/local"));
			}
		} finally {
			// Closing in finally releases the container even when a lookup or assertion fails.
			container.close();
		}
	}
}
