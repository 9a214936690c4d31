package cylaza.model.bean.planejamento.disponibilidade;

/**
 * Stock availability of a planned preparation that stock alone does not cover.
 */
public enum DisponibilidadeEstoque {
	INDISPONIVEL,
	PARCIALMENTE_DISPONIVEL
}
