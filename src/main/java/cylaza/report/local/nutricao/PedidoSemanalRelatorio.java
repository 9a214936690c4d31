/*
 * A plain holder of two lists, quantity lines and supplier lines. Each list is stored and returned
 * as given and stays null until set.
 */
package cylaza.report.local.nutricao;

import java.io.Serializable;
import java.util.List;

/**
 * Weekly order report: quantities per product or preparation and the suppliers of the empenhos
 * involved.
 */
public class PedidoSemanalRelatorio implements Serializable {

	private static final long serialVersionUID = -8830279125466950116L;

	private List<QuantidadePedidoRelatorio> pedidosQuantidades;
	/**
	 * As a List it keeps order, and equal supplier lines remain unless whoever fills it removes
	 * them.
	 */
	private List<PedidoSemanalFornecedorRelatorio> pedidosFornecedores;

	public List<QuantidadePedidoRelatorio> getPedidosQuantidades() {
		return pedidosQuantidades;
	}

	public void setPedidosQuantidades(List<QuantidadePedidoRelatorio> pedidosQuantidades) {
		// The caller's list itself is stored, so later changes to that list show in the report.
		this.pedidosQuantidades = pedidosQuantidades;
	}

	public List<PedidoSemanalFornecedorRelatorio> getPedidosFornecedores() {
		return pedidosFornecedores;
	}

	public void setPedidosFornecedores(List<PedidoSemanalFornecedorRelatorio> pedidosFornecedores) {
		this.pedidosFornecedores = pedidosFornecedores;
	}
}
