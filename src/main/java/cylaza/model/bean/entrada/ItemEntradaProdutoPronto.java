package cylaza.model.bean.entrada;

import java.math.BigDecimal;
import java.util.List;

import cylaza.model.bean.ItemEntrada;
import cylaza.model.bean.producaointerna.ProdutoProntoNutriente;

/**
 * An entry item of a ready product, with its yield and measured nutrient values.
 */
public interface ItemEntradaProdutoPronto extends ItemEntrada {

	public BigDecimal getRendimento();

	public void setRendimento(BigDecimal rendimento);

	public List<ProdutoProntoNutriente> getNutrientes();

	public void setNutrientes(List<ProdutoProntoNutriente> nutrientes);

	public void addNutriente(ProdutoProntoNutriente produtoProntoNutriente);

}
