package cylaza.model.bean;
public interface ItemSaida {}
