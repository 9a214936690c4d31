package cylaza.model.bean;
public interface InsumoLocal {}
