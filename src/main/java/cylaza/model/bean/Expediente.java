package cylaza.model.bean;
public interface Expediente {}
