/*
 * Contract for entering ready products into stock. It hands out new nutrient and entry-item
 * objects, then records a dated, named document for a list of items, and can fail with
 * DataNotFoundException or DataFechamentoInvalidoException.
 */
package cylaza.model.bean.entrada;

import base.exception.DataNotFoundException;

import java.util.Date;
import java.util.List;

import cylaza.exceptions.DataFechamentoInvalidoException;
import cylaza.model.bean.producaointerna.ProdutoProntoNutriente;

public interface EntradaProdutoProntoManager {

	public ProdutoProntoNutriente createProdutoProntoNutriente();

	public ItemEntradaProdutoPronto createItemEntradaProdutoPronto();

	public void realizarEntradaProdutoPronto(Date dataInclusao, String nomeDocumento, List<ItemEntradaProdutoPronto> itensEntradaProdutoPronto)
		throws DataNotFoundException, DataFechamentoInvalidoException;

}
