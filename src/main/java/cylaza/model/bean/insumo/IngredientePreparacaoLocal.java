package cylaza.model.bean.insumo;

import java.math.BigDecimal;

import cylaza_base.model.bean.IngredientePreparacao;
import cylaza_base.model.bean.IngredientePreparacaoType;
import cylaza_base.model.bean.Produto;

/**
 * An ingredient of a local preparation. A SUBSTITUIVEL ingredient also names a substitute product
 * and its quantity.
 */
public interface IngredientePreparacaoLocal extends IngredientePreparacao {

	public void setProduto(Produto produto);

	public void setQuantidadeLiquida(BigDecimal quantidadeLiquida);

	public void setValorAbsorcao(BigDecimal valorAbsorcao);

	public IngredientePreparacaoType getTipo();

	public void setTipo(IngredientePreparacaoType tipo);

	public ProdutoLocal getProdutoSubstituto();

	public void setProdutoSubstituto(ProdutoLocal produtoSubstituto);

	public BigDecimal getQuantidadeSubstituto();

	public void setQuantidadeSubstituto(BigDecimal quantidadeSubstituto);

}
