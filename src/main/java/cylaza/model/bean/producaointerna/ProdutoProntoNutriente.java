/*
 * Contract for one measured nutrient value of a ready-product entry item. Each record ties one
 * Nutriente to one ItemEntradaProdutoPronto together with its value, and every property, including
 * the id, has a setter.
 */
package cylaza.model.bean.producaointerna;

import java.math.BigDecimal;

import cylaza.model.bean.entrada.ItemEntradaProdutoPronto;

import cylaza_base.model.bean.Nutriente;

/**
 * The value of one nutrient measured for a ready-product entry item.
 */
public interface ProdutoProntoNutriente {

	public Integer getIdProdutoProntoNutriente();

	public void setIdProdutoProntoNutriente(Integer idProdutoProntoNutriente);

	public Nutriente getNutriente();

	public void setNutriente(Nutriente nutriente);

	public BigDecimal getValorNutriente();

	public void setValorNutriente(BigDecimal valorNutriente);

	public ItemEntradaProdutoPronto getItemEntradaProdutoPronto();

	public void setItemEntradaProdutoPronto(ItemEntradaProdutoPronto itemEntradaProdutoPronto);

}
