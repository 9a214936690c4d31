package cylaza.model.bean.planejamento;

import java.util.Date;

/**
 * Planning of one week, starting on a Monday, with its planned weekly menu.
 */
public interface Planejamento {

	Long getIdPlanejamento();

	void setIdPlanejamento(Long idPlanejamento);

	CardapioSemanalPlanejado getCardapioSemanal();

	void setCardapioSemanal(CardapioSemanalPlanejado cardapioSemanal);

	Date getData();

	void setData(Date data);

	/**
	 * @return o ultimo dia do planejamento (seis dias apos a data)
	 */
	Date getUltimoDia();
}
