package cylaza.model.manager;
public interface PlanejamentoService {}
