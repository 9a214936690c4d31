package cylaza.model.bean.producaointerna;

/**
 * Whether the internal production of a planned service has been confirmed.
 */
public enum ConfirmacaoProducaoInterna {
	SIM, NAO
}
