package cylaza_base.model.bean;

import java.math.BigDecimal;

/**
 * A product and its quantity in a preparation.
 */
public interface IngredientePreparacao {

	public Preparacao getPreparacao();

	public Produto getProduto();

	public BigDecimal getQuantidadeLiquida();

	/**
	 * Net quantity times the product's correction factor.
	 */
	public BigDecimal getQuantidadeBruta();

	public BigDecimal getValorAbsorcao();

	public BigDecimal getCusto();

}
