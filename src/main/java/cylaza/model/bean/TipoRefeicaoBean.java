package cylaza.model.bean;
public class TipoRefeicaoBean {}
