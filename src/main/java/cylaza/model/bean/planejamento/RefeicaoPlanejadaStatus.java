package cylaza.model.bean.planejamento;

/**
 * Progress of a planned meal: planned, requested through pre-guias, written off from stock.
 */
public enum RefeicaoPlanejadaStatus {
	PLANEJADA,
	SOLICITADA,
	ABATIDA
}
