package cylaza.model.manager.planejamento;

/**
 * Whether a planned ingredient is used, and so requested from stock.
 */
public enum StatusUtilizacao {
	UTILIZADO
}
