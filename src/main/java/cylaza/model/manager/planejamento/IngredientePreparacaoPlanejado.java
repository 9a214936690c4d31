package cylaza.model.manager.planejamento;
public interface IngredientePreparacaoPlanejado {}
