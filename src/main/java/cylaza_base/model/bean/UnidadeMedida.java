package cylaza_base.model.bean;

/**
 * Unit of measure of an insumo (kg, l, un...).
 */
public interface UnidadeMedida {

	public String getAbreviacaoUnidadeMedida();

}
