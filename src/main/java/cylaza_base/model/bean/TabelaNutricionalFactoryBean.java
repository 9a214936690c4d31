package cylaza_base.model.bean;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the nutrition table of a data source (a preparation here; subclasses add other sources).
 * Each ingredient adds, for every nutrient of its product, the nutrient value per portion times the
 * ingredient's number of portions to the totals of its recipe. At the end of a recipe those totals
 * are divided by the recipe's yield (rendimento) and added to the per-capita totals, so the
 * per-capita quantities of several recipes (a meal, a menu) add up. Each nutrient's line also gets
 * the percentage of the daily need its per-capita quantity covers: the need is the energy need for
 * the energy nutrient and the nutrient's entry of the need list otherwise. A factory instance builds
 * one table at a time.
 */
public abstract class TabelaNutricionalFactoryBean {

	/** Decimals of the per-capita quantities. */
	private static final int ESCALA_PER_CAPITA = 4;

	/** Decimals of the number of portions, kept wide so the per-capita rounding decides. */
	private static final int ESCALA_PORCOES = 10;

	private static final BigDecimal CEM = new BigDecimal(100);

	/** The table's element name, set by the factory for its data source. */
	protected String name;

	private Object dataSource;

	/** Lines of the table, by nutrient, holding the per-capita totals. */
	private final Map<Nutriente, NutrientePreparacaoBean> nutrientes = new LinkedHashMap<Nutriente, NutrientePreparacaoBean>();

	/** Daily need of each nutrient of the table; null when none is known. */
	private final Map<Nutriente, BigDecimal> necessidades = new HashMap<Nutriente, BigDecimal>();

	/** Totals of the recipe being added, before the division by its yield. */
	private final Map<Nutriente, BigDecimal> quantidadesPreparacao = new LinkedHashMap<Nutriente, BigDecimal>();

	protected Object getDataSource() {
		return dataSource;
	}

	/**
	 * The table of the data source (a Preparacao, or a source a subclass handles in setFactory).
	 */
	public TabelaNutricional getTabelaNutricional(Object dataSource,
			List<NecessidadeNutricional> listaNecessidadeNutricional, BigDecimal qtdEnergetica) {
		iniciar(dataSource);
		setFactory(listaNecessidadeNutricional, qtdEnergetica);
		return criarTabela();
	}

	/**
	 * The table of a national (original) or local preparation, one yield's worth divided per
	 * capita.
	 */
	public TabelaNutricional getTabelaNutricionalParaPreparacaoOriginal(Object dataSource,
			List<NecessidadeNutricional> listaNecessidadeNutricional, BigDecimal qtdEnergetica) {
		iniciar(dataSource);
		setFactoryParaPreparacaoOriginal(listaNecessidadeNutricional, qtdEnergetica);
		return criarTabela();
	}

	/**
	 * Adds the nutrients of the data source when it is a Preparacao, named by its description.
	 */
	protected void setFactory(List<NecessidadeNutricional> listaNecessidadeNutricional, BigDecimal qtdEnergetica) {
		if (getDataSource() instanceof Preparacao) {
			name = ((Preparacao) getDataSource()).getDescricao();
			addRecipeNutrients(getDataSource(), listaNecessidadeNutricional, qtdEnergetica);
		}
	}

	protected abstract void setFactoryParaPreparacaoOriginal(List<NecessidadeNutricional> listaNecessidadeNutricional,
			BigDecimal qtdEnergetica);

	/**
	 * Adds one whole recipe (factor one).
	 */
	protected void addRecipeNutrients(Object preparacao, List<NecessidadeNutricional> listaNecessidadeNutricional,
			BigDecimal qtdEnergetica) {
		addRecipeNutrients(preparacao, BigDecimal.ONE, listaNecessidadeNutricional, qtdEnergetica);
	}

	/**
	 * Adds every ingredient through addProductNutrients and ends with calcularQuantidadePerCapita
	 * for the recipe's yield.
	 */
	protected abstract void addRecipeNutrients(Object preparacao, BigDecimal factorInicial,
			List<NecessidadeNutricional> listaNecessidadeNutricional, BigDecimal qtdEnergetica);

	/**
	 * Number of the product's portions in an ingredient: net quantity times absorption value
	 * divided by the product's portion (both in the product's unit). For example 2 kg with
	 * absorption 1 and a 0.1 kg portion give 20 portions. A product without a portion has no
	 * nutrition data to count and gives zero.
	 */
	protected BigDecimal calcularQtdePorcoes(Produto produto, BigDecimal quantidadeLiquida, BigDecimal valorAbsorcao) {
		BigDecimal porcao = produto.getPorcao();
		if (porcao == null || porcao.signum() == 0) {
			return BigDecimal.ZERO;
		}
		return quantidadeLiquida.multiply(valorAbsorcao).divide(porcao, ESCALA_PORCOES, RoundingMode.HALF_UP);
	}

	/**
	 * Adds the product's nutrient values (per portion) times the number of portions to the current
	 * recipe's totals. A nutrient seen for the first time gets its line and its need.
	 */
	protected void addProductNutrients(Produto produto, BigDecimal qtdePorcoes,
			List<NecessidadeNutricional> listaNecessidadeNutricional, BigDecimal qtdEnergetica) {
		List<ProdutoNutriente> produtoNutrientes = produto.getProdutoNutrientes();
		// Some products (copies) have no list at all.
		if (produtoNutrientes == null) {
			return;
		}
		for (ProdutoNutriente produtoNutriente : produtoNutrientes) {
			Nutriente nutriente = produtoNutriente.getNutriente();
			if (!nutrientes.containsKey(nutriente)) {
				nutrientes.put(nutriente, new NutrientePreparacaoBean(nutriente));
				necessidades.put(nutriente, findNecessidade(nutriente, listaNecessidadeNutricional, qtdEnergetica));
			}
			BigDecimal total = quantidadesPreparacao.get(nutriente);
			if (total == null) {
				total = BigDecimal.ZERO;
			}
			quantidadesPreparacao.put(nutriente, total.add(produtoNutriente.getValorNutriente().multiply(qtdePorcoes)));
		}
	}

	/**
	 * Divides the current recipe's totals by its yield, adds them to the per-capita quantities and
	 * starts a new recipe. A zero yield throws ArithmeticException.
	 */
	protected void calcularQuantidadePerCapita(BigDecimal rendimento) {
		for (Map.Entry<Nutriente, BigDecimal> total : quantidadesPreparacao.entrySet()) {
			NutrientePreparacaoBean linha = nutrientes.get(total.getKey());
			BigDecimal perCapita = total.getValue().divide(rendimento, ESCALA_PER_CAPITA, RoundingMode.HALF_UP);
			linha.setQuantidadePerCapita(linha.getQuantidadePerCapita().add(perCapita));
		}
		quantidadesPreparacao.clear();
	}

	private void iniciar(Object dataSource) {
		this.dataSource = dataSource;
		this.name = null;
		nutrientes.clear();
		necessidades.clear();
		quantidadesPreparacao.clear();
	}

	private BigDecimal findNecessidade(Nutriente nutriente, List<NecessidadeNutricional> listaNecessidadeNutricional,
			BigDecimal qtdEnergetica) {
		if (nutriente.isEnergetico()) {
			return qtdEnergetica;
		}
		for (NecessidadeNutricional necessidade : listaNecessidadeNutricional) {
			if (nutriente.equals(necessidade.getNutriente())) {
				return necessidade.getQuantidade();
			}
		}
		return null;
	}

	/**
	 * Lines ordered by nutrient name, each with its share of the need (per capita × 100 / need, two
	 * decimals), split by significance.
	 */
	private TabelaNutricional criarTabela() {
		List<NutrientePreparacaoBean> linhas = new ArrayList<NutrientePreparacaoBean>(nutrientes.values());
		for (NutrientePreparacaoBean linha : linhas) {
			BigDecimal necessidade = necessidades.get(linha.getNutriente());
			if (necessidade != null && necessidade.signum() != 0) {
				linha.setQuantidadeNecessidadeNutricional(linha.getQuantidadePerCapita().multiply(CEM)
						.divide(necessidade, 2, RoundingMode.HALF_UP));
			}
		}
		Collections.sort(linhas, new Comparator<NutrientePreparacaoBean>() {
			public int compare(NutrientePreparacaoBean n1, NutrientePreparacaoBean n2) {
				return n1.getNutriente().getNutriente().compareTo(n2.getNutriente().getNutriente());
			}
		});
		TabelaNutricionalBean tabela = new TabelaNutricionalBean();
		tabela.setElementName(name);
		tabela.addAll(linhas);
		return tabela;
	}
}
