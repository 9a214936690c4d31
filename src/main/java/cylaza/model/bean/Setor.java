package cylaza.model.bean;
public interface Setor {}
