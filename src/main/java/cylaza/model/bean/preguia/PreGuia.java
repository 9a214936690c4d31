package cylaza.model.bean.preguia;
public interface PreGuia {}
