package cylaza.model.bean;

/**
 * The kind of insumo a service type takes in or writes off: the products of a preparation, or
 * the ready preparation itself.
 */
public enum ServicoTipoInsumo {
	PRODUTO, PREPARACAO
}
