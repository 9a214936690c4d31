package cylaza.model.bean.cardapio;

import java.util.List;

/**
 * Weekly menu template, with its approval status and working periods per day.
 */
public interface CardapioSemanal extends CardapioSemanalBase {

	CardapioSemanalStatus getStatus();

	void setStatus(CardapioSemanalStatus status);

	CardapioSemanalAvaliacao getAvaliacao();

	void setAvaliacao(CardapioSemanalAvaliacao avaliacao);

	List<ExpedienteCardapio> getExpedientes();

	void setExpedientes(List<ExpedienteCardapio> expedientes);
}
