package cylaza.model.bean;

import java.math.BigDecimal;
import java.util.List;

import cylaza_base.model.bean.ContemGluten;
import cylaza_base.model.bean.GrupoProduto;
import cylaza_base.model.bean.ProdutoNutriente;
import cylaza_base.model.bean.UnidadeMedida;

/**
 * Something the local kitchen keeps in stock: a bought product or a ready preparation.
 */
public interface InsumoLocal {

	public Long getId();

	public String getDescricao();

	/**
	 * Alias of the description.
	 */
	public String getProduto();

	public GrupoProduto getGrupoProduto();

	public UnidadeMedida getUnidadeMedida();

	public ContemGluten getContemGluten();

	public BigDecimal getCustoUnitarioMedio();

	public BigDecimal getFatorCorrecao();

	/**
	 * Nutrient values of the insumo.
	 */
	public List<ProdutoNutriente> getProdutoNutrientes();

}
