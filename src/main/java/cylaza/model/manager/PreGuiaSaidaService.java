package cylaza.model.manager;
public interface PreGuiaSaidaService {}
