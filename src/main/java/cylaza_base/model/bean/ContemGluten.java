package cylaza_base.model.bean;

/**
 * Whether an insumo contains gluten, stored by name.
 */
public enum ContemGluten {
	SIM, NAO
}
