package cylaza.model.manager;

/**
 * Failure while saving or evaluating a weekly menu.
 */
public class CardapioPreparacaoServicoException extends Exception {

	private static final long serialVersionUID = -6645360016016440950L;
}
