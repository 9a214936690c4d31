package cylaza.exception;

/**
 * A planning cannot be removed, because one of its pre-guias is already written off.
 */
public class PlanejamentoRemocaoException extends Exception {

	private static final long serialVersionUID = 7370254108826420658L;

	public PlanejamentoRemocaoException(String message) {
		super(message);
	}
}
