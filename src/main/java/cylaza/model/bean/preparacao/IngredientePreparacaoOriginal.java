/*
 * Contract for one ingredient of an original preparation: its product, net quantity, an absorption
 * value that can be changed, and its cost.
 */
package cylaza.model.bean.preparacao;

import java.math.BigDecimal;

import cylaza_base.model.bean.Produto;

/**
 * An ingredient of an original preparation.
 */
public interface IngredientePreparacaoOriginal {

	public Produto getProduto();

	public BigDecimal getQuantidadeLiquida();

	public BigDecimal getValorAbsorcao();

	public void setValorAbsorcao(BigDecimal valorAbsorcao);

	public BigDecimal getCusto();

}
