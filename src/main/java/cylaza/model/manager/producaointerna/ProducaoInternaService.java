/*
 * Declares internal production operations: list pending items, all or by date; build a stock item
 * from one; confirm it into a ProducaoInterna; and find confirmed productions by
 * ProdutoProntoFilter or by id.
 */
package cylaza.model.manager.producaointerna;

import base.exception.DataNotFoundException;

import java.util.Date;
import java.util.List;

import cylaza.exceptions.DataFechamentoInvalidoException;
import cylaza.model.bean.ItemEstoque;
import cylaza.model.bean.producaointerna.ItemProducaoInterna;
import cylaza.model.bean.producaointerna.ProducaoInterna;

public interface ProducaoInternaService {

	/**
	 * Confirmation can fail with DataNotFoundException or DataFechamentoInvalidoException, and
	 * both are checked.
	 */
	public ProducaoInterna confirmarProducaoInterna(ItemProducaoInterna itemProducaoInterna, ItemEstoque itemEstoque)
		throws DataNotFoundException, DataFechamentoInvalidoException;

	public List<ItemProducaoInterna> findItemsProducaoInternaPendentes();

	public List<ItemProducaoInterna> findItemsProducaoInternaPendentesByData(Date data);

	public ItemEstoque criaItemEstoque(ItemProducaoInterna itemProducaoInterna);

	public List<ProducaoInterna> findProducaoInternaConfirmada(ProdutoProntoFilter filtro);

	/**
	 * Confirmed productions are looked up by an Integer id.
	 */
	public ProducaoInterna findProducaoInternaConfirmadaById(Integer id);

}
