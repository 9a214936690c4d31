package cylaza.exceptions;

import javax.ejb.ApplicationException;

/**
 * A stock movement dated outside the current closing month. The caller's transaction is rolled
 * back, so nothing done before the check (such as marking a production confirmed) is kept.
 */
@ApplicationException(rollback = true)
public class DataFechamentoInvalidoException extends Exception {

	private static final long serialVersionUID = -1905527317020163488L;

	public DataFechamentoInvalidoException(String message) {
		super(message);
	}

}
