package cylaza.model.bean;
public class EmpenhoProdutoBean {}
