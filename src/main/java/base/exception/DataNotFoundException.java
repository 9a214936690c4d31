package base.exception;

/**
 * Checked exception for a lookup that finds no data (e.g. no closing period registered).
 */
public class DataNotFoundException extends Exception {

	private static final long serialVersionUID = -3402867185218021946L;

	public DataNotFoundException(String message) {
		super(message);
	}
}
