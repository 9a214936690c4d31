package cylaza.model.manager;

import java.util.List;

import cylaza_base.model.bean.ProdutoNutriente;

/**
 * Local interface of {@link ProdutoNutrienteManagerBean}: nutrient values of products.
 */
public interface ProdutoNutrienteManagerLocal {

	List<ProdutoNutriente> findByProduto(Long idProduto);
}
