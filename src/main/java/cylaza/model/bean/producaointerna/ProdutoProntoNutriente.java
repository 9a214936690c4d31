package cylaza.model.bean.producaointerna;
public interface ProdutoProntoNutriente {}
