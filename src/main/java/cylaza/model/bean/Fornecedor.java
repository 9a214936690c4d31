package cylaza.model.bean;

/**
 * A supplier, with the phones shown in the weekly order report.
 */
public interface Fornecedor {

	public String getFornecedor();

	public String getTelefone1();

	public String getTelefone2();

}
