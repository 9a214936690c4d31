package cylaza.model.bean;
public interface Fornecedor {}
