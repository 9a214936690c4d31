package cylaza.model.bean.planejamento;
public enum RefeicaoPlanejadaStatus { PLANEJADA, SOLICITADA, ABATIDA }
