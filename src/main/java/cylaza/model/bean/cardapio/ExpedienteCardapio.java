/*
 * Contract for the working-period type of one weekday within a weekly menu, linking a DiaSemana
 * and a TipoExpediente to their CardapioSemanal under an Integer id.
 */
package cylaza.model.bean.cardapio;

import cylaza.model.bean.TipoExpediente;

/**
 * Working-period type of one weekday of a weekly menu.
 */
public interface ExpedienteCardapio {

	Integer getId();

	void setId(Integer id);

	TipoExpediente getTipoExpedienteCardapio();

	void setTipoExpedienteCardapio(TipoExpediente tipoExpedienteCardapio);

	DiaSemana getSemana();

	void setSemana(DiaSemana semana);

	CardapioSemanal getCardapioSemanal();

	void setCardapioSemanal(CardapioSemanal cardapioSemanal);
}
