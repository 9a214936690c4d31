package cylaza.model.bean;
public class SetorBean {}
