package cylaza.model.bean.insumo;
public class ProdutoLocalBean {}
