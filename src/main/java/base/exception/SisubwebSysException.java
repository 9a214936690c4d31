package base.exception;

/**
 * Unchecked exception for an inconsistent state found inside the model (a programming or data
 * error, not a user error).
 */
public class SisubwebSysException extends RuntimeException {

	private static final long serialVersionUID = -1942205693713839427L;

	public SisubwebSysException(String message) {
		super(message);
	}
}
