package cylaza.model.bean.preguia;

/**
 * Status of a pre-guia: pending, or written off from stock.
 */
public enum StatusPreGuia {
	PENDENTE,
	BAIXADA
}
