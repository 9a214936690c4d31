package cylaza.model.manager;

import java.math.BigDecimal;

import javax.ejb.ApplicationException;

import cylaza.model.bean.insumo.ItemProduto;

/**
 * The stock lots of an item produto do not cover the quantity to write off. The caller's
 * transaction is rolled back, so lots already taken and the meal's status are not kept.
 */
@ApplicationException(rollback = true)
public class QuantidadeNaoDisponivelException extends Exception {

	private static final long serialVersionUID = -1942946813339590215L;

	/**
	 * @param itemProduto item sem estoque suficiente
	 * @param quantidadeFaltante quantidade que falta no estoque
	 */
	public QuantidadeNaoDisponivelException(ItemProduto itemProduto, BigDecimal quantidadeFaltante) {
		super("Quantidade n\u00e3o dispon\u00edvel em estoque para " + itemProduto + ": faltam " + quantidadeFaltante);
	}
}
