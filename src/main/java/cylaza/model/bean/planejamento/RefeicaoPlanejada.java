package cylaza.model.bean.planejamento;

import cylaza.model.bean.cardapio.Cardapio;
import cylaza.model.bean.cardapio.Refeicao;

/**
 * Meal of a planned day menu, with its progress status.
 */
public interface RefeicaoPlanejada extends Refeicao {

	Cardapio getCardapioPlanejado();

	void setCardapioPlanejado(Cardapio cardapioPlanejado);

	RefeicaoPlanejadaStatus getStatus();

	void setStatus(RefeicaoPlanejadaStatus status);
}
