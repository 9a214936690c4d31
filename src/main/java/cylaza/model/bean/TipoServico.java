package cylaza.model.bean;
public interface TipoServico {}
