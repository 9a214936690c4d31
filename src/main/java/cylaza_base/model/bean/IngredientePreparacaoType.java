package cylaza_base.model.bean;

/**
 * ESSENCIAL ingredients are always used; a SUBSTITUIVEL one names a substitute product and its
 * quantity.
 */
public enum IngredientePreparacaoType {
	ESSENCIAL, SUBSTITUIVEL
}
