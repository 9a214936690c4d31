package cylaza.exceptions;

/**
 * A record was changed by someone else while it was being written.
 */
public class ModificacaoConcorrenteException extends Exception {

	private static final long serialVersionUID = 6385514419390047290L;

	public ModificacaoConcorrenteException(String message, Throwable cause) {
		super(message, cause);
	}

}
