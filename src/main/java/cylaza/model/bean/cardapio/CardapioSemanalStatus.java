package cylaza.model.bean.cardapio;

/**
 * Approval status of a weekly menu, stored by constant name.
 */
public enum CardapioSemanalStatus {
	APROVADO,
	REPROVADO
}
