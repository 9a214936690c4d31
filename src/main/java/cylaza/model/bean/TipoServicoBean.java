package cylaza.model.bean;
public class TipoServicoBean {}
