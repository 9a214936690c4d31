package cylaza.model.bean.insumo;

import java.math.BigDecimal;

/**
 * Packaging of an item produto: how many units of the product one package holds.
 */
public interface Embalagem {

	public BigDecimal getFatorMultiplicativo();

}
