package cylaza.model.bean;
public class InsumoLocalBean {}
