package cylaza.model.bean.insumo;

import java.math.BigDecimal;
import java.util.Set;

import cylaza.model.bean.InsumoLocal;
import cylaza.model.bean.ItemEstoque;

/**
 * A stock article of an insumo: one way it is bought and stored, in a given packaging. Stock
 * quantities are counted in packages.
 */
public interface ItemProduto {

	public String getDescricao();

	public String getCodigoBarras();

	public InsumoLocal getProduto();

	public Embalagem getEmbalagem();

	/**
	 * Average price of one package.
	 */
	public BigDecimal getPrecoMedio();

	/**
	 * Average price of one unit of measure of the insumo.
	 */
	public BigDecimal getPrecoUnitario();

	public Set<ItemEstoque> getItemEstoques();

	/**
	 * Packages in stock over every stock lot.
	 */
	public BigDecimal getQuantidadeItensEstoque();

}
