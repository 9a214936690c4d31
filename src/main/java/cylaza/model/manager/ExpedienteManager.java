package cylaza.model.manager;
public interface ExpedienteManager {}
