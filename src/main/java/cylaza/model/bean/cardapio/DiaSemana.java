package cylaza.model.bean.cardapio;

import java.util.Calendar;

/**
 * Days of the week, Monday to Sunday (the order of values()), each with its
 * {@link Calendar#DAY_OF_WEEK} constant.
 */
public enum DiaSemana {
	SEGUNDA(Calendar.MONDAY),
	TERCA(Calendar.TUESDAY),
	QUARTA(Calendar.WEDNESDAY),
	QUINTA(Calendar.THURSDAY),
	SEXTA(Calendar.FRIDAY),
	SABADO(Calendar.SATURDAY),
	DOMINGO(Calendar.SUNDAY);

	private final int calendarConstante;

	private DiaSemana(int calendarConstante) {
		this.calendarConstante = calendarConstante;
	}

	/**
	 * @return o valor de Calendar.DAY_OF_WEEK deste dia
	 */
	public int getCalendarConstante() {
		return calendarConstante;
	}
}
