package cylaza.model.bean;

/**
 * A supplier, with the phones shown in the weekly order report.
 */
public interface Fornecedor {

	public String getFornecedor();

	public void setFornecedor(String fornecedor);

	public String getTelefone1();

	public void setTelefone1(String telefone1);

	public String getTelefone2();

	public void setTelefone2(String telefone2);

}
