package cylaza.model.bean.planejamento;
public interface CardapioPreparacaoTipoServico {}
