package cylaza.model.bean;
public interface Empenho {}
