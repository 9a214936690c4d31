package cylaza.model.bean;
public interface ItemEstoque {}
