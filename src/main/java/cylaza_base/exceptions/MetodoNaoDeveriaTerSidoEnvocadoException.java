package cylaza_base.exceptions;

/**
 * Thrown by a method that a given implementation does not support; the message names the class.
 */
public class MetodoNaoDeveriaTerSidoEnvocadoException extends RuntimeException {

	private static final long serialVersionUID = 3260151904418313570L;

	public MetodoNaoDeveriaTerSidoEnvocadoException(String className) {
		super("Metodo nao deveria ter sido invocado em " + className);
	}
}
