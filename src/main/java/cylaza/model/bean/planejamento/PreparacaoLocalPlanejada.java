package cylaza.model.bean.planejamento;

import java.math.BigDecimal;

import cylaza.model.bean.insumo.PreparacaoLocal;

/**
 * Planned copy of a local preparation, linked to the preparation it was planned from.
 */
public interface PreparacaoLocalPlanejada extends PreparacaoLocal {

	PreparacaoLocal getOrigem();

	void setOrigem(PreparacaoLocal origem);

	void setCustoUnitarioMedio(BigDecimal custoUnitarioMedio);
}
