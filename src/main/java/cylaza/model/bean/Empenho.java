package cylaza.model.bean;

/**
 * A purchase commitment (empenho) made with a supplier. Its products and their open balances are
 * the EmpenhoProdutoBean rows.
 */
public interface Empenho {

	public String getNumeroEmpenho();

	public Fornecedor getFornecedor();

}
