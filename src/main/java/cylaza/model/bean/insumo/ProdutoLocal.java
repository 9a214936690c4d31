package cylaza.model.bean.insumo;

import java.util.Set;

import cylaza.model.bean.InsumoLocal;

import cylaza_base.model.bean.Produto;

/**
 * A bought product of the local kitchen, with its stock articles.
 */
public interface ProdutoLocal extends Produto, InsumoLocal {

	public Set<ItemProduto> getItemProdutos();

}
