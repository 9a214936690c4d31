package base.exception;

/**
 * Checked exception for an insert whose key already exists.
 */
public class DuplicatedKeyException extends Exception {

	private static final long serialVersionUID = 5217384112379520648L;

	public DuplicatedKeyException(String message) {
		super(message);
	}
}
