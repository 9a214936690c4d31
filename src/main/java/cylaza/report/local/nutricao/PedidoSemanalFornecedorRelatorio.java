/*
 * Three strings are fixed in the constructor and there are no setters, so a line's hash does not
 * change while it sits in a hash set. equals and hashCode both use all three fields and accept
 * null in each.
 */
package cylaza.report.local.nutricao;

import java.io.Serializable;

/**
 * Supplier line of the weekly order report: empenho number, supplier name and phones. Lines are
 * equal when all three are equal, so a set keeps each supplier line once.
 */
public class PedidoSemanalFornecedorRelatorio implements Serializable {

	private static final long serialVersionUID = 2125009843622413561L;

	private String empenho;
	private String fornecedor;
	private String telefones;

	public PedidoSemanalFornecedorRelatorio(String empenho, String fornecedor, String telefones) {
		this.empenho = empenho;
		this.fornecedor = fornecedor;
		this.telefones = telefones;
	}

	public String getEmpenho() {
		return empenho;
	}

	public String getFornecedor() {
		return fornecedor;
	}

	public String getTelefones() {
		return telefones;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// A null field counts as 0. With all three null, the result is ((1·31+0)·31+0)·31+0 =
		// 29791.
		result = prime * result + ((empenho == null) ? 0 : empenho.hashCode());
		result = prime * result + ((fornecedor == null) ? 0 : fornecedor.hashCode());
		result = prime * result + ((telefones == null) ? 0 : telefones.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// instanceof also accepts subclasses, and a null obj fails it, so equals returns false.
		if (!(obj instanceof PedidoSemanalFornecedorRelatorio))
			return false;
		PedidoSemanalFornecedorRelatorio other = (PedidoSemanalFornecedorRelatorio) obj;
		return equal(empenho, other.empenho) && equal(fornecedor, other.fornecedor) && equal(telefones, other.telefones);
	}

	private static boolean equal(Object a, Object b) {
		// Two nulls are equal; null and non-null are not.
		return a == null ? b == null : a.equals(b);
	}
}
