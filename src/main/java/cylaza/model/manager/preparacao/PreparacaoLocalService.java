/*
 * Declares the local recipe operations: find, validate and update preparations; compute nutrition
 * tables through three overloads; report the stock duration of ready products; and link a local
 * preparation to its original and to its item produto. NecessidadeNutricionalServiceBean forwards
 * calculaNecessidadeEnergetica and createNecessidadeNutricional here unchanged. Validation and
 * update both signal problems with PreparacaoException.
 */
package cylaza.model.manager.preparacao;

import java.math.BigDecimal;
import java.util.List;

import cylaza.model.bean.cardapio.Refeicao;
import cylaza.model.bean.insumo.ItemProduto;
import cylaza.model.bean.insumo.PreparacaoLocal;
import cylaza.model.bean.preparacao.PreparacaoOriginal;
import cylaza.model.manager.NecessidadeNutricionalEnergeticoFilter;
import cylaza.report.local.nutricao.ProdutoProntoRelatorio;

import cylaza_base.model.bean.IngredientePreparacao;
import cylaza_base.model.bean.NecessidadeNutricional;
import cylaza_base.model.bean.Preparacao;
import cylaza_base.model.bean.PreparacaoException;
import cylaza_base.model.bean.PreparacaoFilter;
import cylaza_base.model.bean.TabelaNutricional;

/**
 * Local interface of {@link PreparacaoLocalServiceBean}: local recipes, their nutrition tables,
 * the stock duration of ready products and the energy need.
 */
public interface PreparacaoLocalService {

	/**
	 * Returns the barcode as a String.
	 */
	String getCodigoBarras(PreparacaoLocal preparacao);

	IngredientePreparacao createIngredientePreparacaoLocal();

	List<Preparacao> findPreparacoes(PreparacaoFilter filter);

	Preparacao updatePreparacao(Preparacao preparacao) throws PreparacaoException;

	PreparacaoLocal findPreparacaoById(Long id);

	PreparacaoOriginal findPreparacaoOriginalById(Long id);

	TabelaNutricional calculaTabelaNutricional(Preparacao preparacao);

	/**
	 * Adds a person profile, a meal and an Integer index to the plain overload above.
	 */
	TabelaNutricional calculaTabelaNutricional(Preparacao preparacao, NecessidadeNutricionalEnergeticoFilter filter,
			Refeicao refeicao, Integer index);

	/**
	 * Takes the preparation as an Object, so the compiler does not check what is passed.
	 */
	TabelaNutricional calculaTabelaNutricional(Object preparacao, NecessidadeNutricionalEnergeticoFilter filter);

	void validate(Preparacao preparacao) throws PreparacaoException;

	/**
	 * Each ProdutoProntoRelatorio is one line of the stock-duration report.
	 */
	List<ProdutoProntoRelatorio> emitirRelatorioDuracaoEstoqueProduto();

	BigDecimal calculaNecessidadeEnergetica(NecessidadeNutricionalEnergeticoFilter filter);

	NecessidadeNutricional createNecessidadeNutricional();

	PreparacaoOriginal getPreparacaoOriginal(PreparacaoLocal preparacao);

	ItemProduto findItemProdutoByPreparacao(PreparacaoLocal preparacao);
}
