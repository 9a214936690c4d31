package cylaza.model.manager;
public interface FechamentoManagerLocal {}
