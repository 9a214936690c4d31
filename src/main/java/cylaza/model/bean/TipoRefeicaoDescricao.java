package cylaza.model.bean;

/**
 * Identifies a meal type, so the matching meal-count column can be chosen.
 */
public enum TipoRefeicaoDescricao {
	CAFE, ALMOCO, JANTAR, CEIA, COLACAO, LANCHE, LANCHE_BORDO, CAFE_HOSPITALAR, ALMOCO_HOSPITALAR, JANTAR_HOSPITALAR
}
