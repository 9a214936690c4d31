package cylaza_base.model.bean;

/**
 * Kind of an insumo: a bought product or a preparation made in the kitchen.
 */
public enum TipoInsumo {
	PRODUTO, PREPARACAO
}
