package cylaza.model.manager;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Properties;

import javax.ejb.Stateless;

import org.apache.commons.lang.text.StrSubstitutor;
import org.jboss.annotation.ejb.LocalBinding;

/**
 * Settings of the module. They ship in /propriedades.properties; a System property of the same
 * name overrides a value. ${...} in a value is replaced by the System property it names, for
 * example ${java.io.tmpdir}.
 */
@Stateless
@LocalBinding(jndiBinding = "PropriedadeManagerBean/local")
public class PropriedadeManagerBean implements PropriedadeManager, Serializable {

	private static final long serialVersionUID = -6143009914311570233L;

	private static final String ARQUIVO = "/propriedades.properties";

	/**
	 * The value of the setting, or null when it is not defined.
	 */
	public String encontrarValor(String nome) {
		String valor = System.getProperty(nome);
		if (valor == null) {
			valor = carregarPropriedades().getProperty(nome);
		}
		return valor == null ? null : StrSubstitutor.replaceSystemProperties(valor);
	}

	private Properties carregarPropriedades() {
		Properties propriedades = new Properties();
		InputStream in = PropriedadeManagerBean.class.getResourceAsStream(ARQUIVO);
		try {
			try {
				propriedades.load(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new RuntimeException("Nao foi possivel ler " + ARQUIVO, e);
		}
		return propriedades;
	}

}
