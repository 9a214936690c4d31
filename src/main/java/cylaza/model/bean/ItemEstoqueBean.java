package cylaza.model.bean;
public class ItemEstoqueBean {}
