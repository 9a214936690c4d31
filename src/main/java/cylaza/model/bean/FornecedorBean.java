/*
 * JPA entity for the fornecedor table: a supplier's name and two phone numbers, all nullable
 * strings.
 */
package cylaza.model.bean;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "fornecedor")
public class FornecedorBean implements Fornecedor, Serializable {

	private static final long serialVersionUID = -5905383563036040213L;

	private Long idFornecedor;
	private String fornecedor;
	private String telefone1;
	private String telefone2;

	/**
	 * EmpenhoBean joins here through its id_fornecedor column; the id stays null until persisted.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "id_fornecedor")
	public Long getIdFornecedor() {
		return idFornecedor;
	}

	public void setIdFornecedor(Long idFornecedor) {
		this.idFornecedor = idFornecedor;
	}

	/**
	 * The supplier's name.
	 */
	@Column(name = "fornecedor")
	public String getFornecedor() {
		return fornecedor;
	}

	public void setFornecedor(String fornecedor) {
		this.fornecedor = fornecedor;
	}

	/**
	 * Either phone may be null, and there is no format check, so any text is stored as given.
	 */
	@Column(name = "telefone1")
	public String getTelefone1() {
		return telefone1;
	}

	public void setTelefone1(String telefone1) {
		this.telefone1 = telefone1;
	}

	@Column(name = "telefone2")
	public String getTelefone2() {
		return telefone2;
	}

	public void setTelefone2(String telefone2) {
		this.telefone2 = telefone2;
	}

}
