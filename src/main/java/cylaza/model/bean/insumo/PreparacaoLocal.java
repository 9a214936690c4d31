package cylaza.model.bean.insumo;

import java.math.BigDecimal;

import cylaza.model.bean.InsumoLocal;

import cylaza_base.model.bean.GrupoProduto;
import cylaza_base.model.bean.IngredientePreparacao;
import cylaza_base.model.bean.Preparacao;
import cylaza_base.model.bean.UnidadeMedida;

/**
 * A preparation of the local kitchen. Besides the recipe it has average costs and an average
 * yield (rendimentoMedio, people served per kilo) measured from internal production.
 */
public interface PreparacaoLocal extends Preparacao, InsumoLocal {

	public void setGrupoProduto(GrupoProduto grupoProduto);

	public void setUnidadeMedida(UnidadeMedida unidadeMedida);

	public void addIngredientePreparacao(IngredientePreparacao ingredientePreparacao);

	public BigDecimal getRendimentoMedio();

	public void setRendimentoMedio(BigDecimal rendimentoMedio);

	public BigDecimal getRendimentoMedioPessoaPorPrearacao();

	public String getNutricionistaCadastro();

	public void setNutricionistaCadastro(String nutricionistaCadastro);

	public String getNutricionistaAprovacao();

	public void setNutricionistaAprovacao(String nutricionistaAprovacao);

	public boolean isModoConvencional();

	public void setModoConvencional(boolean modoConvencional);

	public boolean isFornoCombinado();

	public void setFornoCombinado(boolean fornoCombinado);

	/**
	 * The stock article of the ready preparation.
	 */
	public ItemProduto getItemProduto();

	/**
	 * Group of the preparation near the top of the product group tree.
	 */
	public GrupoProduto getGrupoProdutoMaiorNivel();

	/**
	 * Total kilos of the ingredients.
	 */
	public BigDecimal getPesoTotalEmQuilos();

	public BigDecimal getCustoDosIngredientesPorQuilo();

	public BigDecimal getCustoMedioDaPreparacao();

	public BigDecimal getCustoMedioDaPreparacaoPorPessoa();

	public String getCustoFormatado();

	public String getCustoPorPessoaFormatado();

	public String getCustoUnitarioMedioFormatado();

	public String getCustoMedioDaPreparacaoFormatado();

	public String getCustoMedioDaPreparacaoPorPessoaFormatado();

}
