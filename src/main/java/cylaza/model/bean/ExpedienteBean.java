package cylaza.model.bean;
public class ExpedienteBean {}
