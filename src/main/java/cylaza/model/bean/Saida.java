package cylaza.model.bean;
public interface Saida {}
