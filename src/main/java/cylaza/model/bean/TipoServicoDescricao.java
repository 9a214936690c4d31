package cylaza.model.bean;

/**
 * Identifies a service type: food eaten as served, or a ready product regenerated from stock.
 */
public enum TipoServicoDescricao {
	CONSUMO_IMEDIATO, REGENERACAO
}
