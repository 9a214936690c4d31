package cylaza.model.manager.planejamento;

import java.math.BigDecimal;

import cylaza_base.model.bean.Produto;

/**
 * Ingredient of a planned preparation, which may be left out of the stock requisition.
 */
public interface IngredientePreparacaoPlanejado {

	StatusUtilizacao getStatusUtilizacao();

	BigDecimal getQuantidadeBruta();

	Produto getProduto();
}
