package cylaza_base.model.bean;

/**
 * A preparation failed validation and was not saved.
 */
public class PreparacaoException extends Exception {

	private static final long serialVersionUID = 2810377025167043392L;

	public PreparacaoException(String message) {
		super(message);
	}
}
