package cylaza.model.bean;
public class ItemEntradaBean {}
