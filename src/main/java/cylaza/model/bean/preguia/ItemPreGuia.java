package cylaza.model.bean.preguia;
public interface ItemPreGuia {}
