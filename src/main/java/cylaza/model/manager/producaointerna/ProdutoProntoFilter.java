package cylaza.model.manager.producaointerna;
public class ProdutoProntoFilter {}
