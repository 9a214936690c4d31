package cylaza.model.bean;
public interface ItemEntrada {}
