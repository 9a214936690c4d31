package cylaza.exception.planejamento;

/**
 * No planning exists for the given date.
 */
public class PlanejamentoNotFoundException extends Exception {

	private static final long serialVersionUID = -3779412860427213170L;

	public PlanejamentoNotFoundException(Throwable cause) {
		super(cause);
	}
}
