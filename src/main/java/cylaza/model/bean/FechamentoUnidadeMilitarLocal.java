package cylaza.model.bean;

/**
 * A closed stock month of the unit. Months count from 1 (January).
 */
public interface FechamentoUnidadeMilitarLocal {

	public Integer getMesFechamento();

	public Integer getAnoFechamento();

}
