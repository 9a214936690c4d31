package cylaza.model.manager;
public interface ProdutoNutrienteManagerLocal {}
