package cylaza.model.bean;
public interface Entrada {}
