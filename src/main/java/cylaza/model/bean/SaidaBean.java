package cylaza.model.bean;
public class SaidaBean {}
