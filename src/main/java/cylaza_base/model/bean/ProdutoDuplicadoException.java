package cylaza_base.model.bean;

/**
 * The same product appears in more than one ingredient of a preparation.
 */
public class ProdutoDuplicadoException extends PreparacaoException {

	private static final long serialVersionUID = -4337460812263734569L;

	public ProdutoDuplicadoException(Produto produto) {
		super("Produto duplicado na preparacao: " + produto.getDescricao());
	}
}
