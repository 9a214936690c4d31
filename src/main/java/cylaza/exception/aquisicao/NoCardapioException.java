package cylaza.exception.aquisicao;

/**
 * An acquisition plan was requested without any weekly menu chosen.
 */
public class NoCardapioException extends Exception {

	private static final long serialVersionUID = -1271937071862906613L;

	public NoCardapioException() {
		super("Nenhum card\u00e1pio escolhido");
	}
}
