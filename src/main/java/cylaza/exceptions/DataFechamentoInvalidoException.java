package cylaza.exceptions;

/**
 * A stock movement dated outside the current closing month.
 */
public class DataFechamentoInvalidoException extends Exception {

	private static final long serialVersionUID = -1905527317020163488L;

	public DataFechamentoInvalidoException() {
		super();
	}

	public DataFechamentoInvalidoException(String message) {
		super(message);
	}

}
