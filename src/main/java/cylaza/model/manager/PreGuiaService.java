package cylaza.model.manager;
public interface PreGuiaService {}
