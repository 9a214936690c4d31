package cylaza.model.bean.planejamento;

import cylaza.model.bean.cardapio.CardapioSemanalBase;

/**
 * Planned weekly menu, keeping a copy of the weekly menu it was planned from.
 */
public interface CardapioSemanalPlanejado extends CardapioSemanalBase {

	CardapioSemanalBase getCardapioSemanalOriginal();

	void setCardapioSemanalOriginal(CardapioSemanalBase cardapioSemanalOriginal);
}
