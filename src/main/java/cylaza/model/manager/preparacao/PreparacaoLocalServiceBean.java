/*
 * Serves lookups, validation, nutrition tables and a stock-duration report for local preparations,
 * using a container-managed EntityManager and three injected services. The finders load entities
 * and then call the static resolveLazy overloads, which touch each lazy association so callers can
 * read it once the persistence context is closed. The nutrition path merges the preparation and
 * asks the needs service for nutrient needs and energy need. It then builds the table with
 * TabelaNutricionalLocalFactoryBean and, when a meal is given, rescales every nutrient by service
 * proportions. The report path turns a weighted daily meal frequency over the last closing window,
 * plus each preparation's stock and average yield, into days of coverage.
 */
package cylaza.model.manager.preparacao;

import base.exception.DataNotFoundException;
import base.util.Formatador;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.jboss.annotation.ejb.LocalBinding;

import cylaza.model.bean.ControleRefeicoesLocal;
import cylaza.model.bean.Expediente;
import cylaza.model.bean.FechamentoUnidadeMilitarLocal;
import cylaza.model.bean.ItemEstoque;
import cylaza.model.bean.TipoExpediente;
import cylaza.model.bean.cardapio.Refeicao;
import cylaza.model.bean.cardapio.TabelaNutricionalLocalFactoryBean;
import cylaza.model.bean.insumo.IngredientePreparacaoLocal;
import cylaza.model.bean.insumo.ItemProduto;
import cylaza.model.bean.insumo.PreparacaoLocal;
import cylaza.model.bean.insumo.ProdutoLocal;
import cylaza.model.bean.planejamento.CardapioPreparacaoPlanejado;
import cylaza.model.bean.planejamento.CardapioPreparacaoTipoServico;
import cylaza.model.bean.planejamento.PreparacaoLocalPlanejada;
import cylaza.model.bean.planejamento.RefeicaoPlanejada;
import cylaza.model.bean.preparacao.IngredientePreparacaoLocalBean;
import cylaza.model.bean.preparacao.IngredientePreparacaoOriginal;
import cylaza.model.bean.preparacao.PreparacaoLocalBean;
import cylaza.model.bean.preparacao.PreparacaoOriginal;
import cylaza.model.bean.preparacao.PreparacaoOriginalBean;
import cylaza.model.manager.FechamentoManagerLocal;
import cylaza.model.manager.NecessidadeNutricionalEnergeticoFilter;
import cylaza.model.manager.NecessidadeNutricionalLocalService;
import cylaza.model.manager.ProdutoNutrienteManagerLocal;
import cylaza.report.local.nutricao.ProdutoProntoRelatorio;

import cylaza_base.model.bean.AtividadeFisica;
import cylaza_base.model.bean.IngredientePreparacao;
import cylaza_base.model.bean.IngredientePreparacaoType;
import cylaza_base.model.bean.NecessidadeNutricional;
import cylaza_base.model.bean.NecessidadeNutricionalBean;
import cylaza_base.model.bean.NutrientePreparacao;
import cylaza_base.model.bean.NutrientePreparacaoBean;
import cylaza_base.model.bean.Preparacao;
import cylaza_base.model.bean.PreparacaoException;
import cylaza_base.model.bean.PreparacaoFilter;
import cylaza_base.model.bean.ProdutoDuplicadoException;
import cylaza_base.model.bean.ProdutoNutriente;
import cylaza_base.model.bean.Sexo;
import cylaza_base.model.bean.TabelaNutricional;

@Stateless
@LocalBinding(jndiBinding = "PreparacaoLocalServiceBean/local")
public class PreparacaoLocalServiceBean implements PreparacaoLocalService, Serializable {

	private static final long serialVersionUID = -9133556398895849505L;

	/**
	 * Compared with equals against the service type name in calculaTabelaNutricional, so this
	 * text, accent included, must match the stored value exactly.
	 */
	private final String REGENERACAO = "Regeneração";
	
	/**
	 * Divisions keep 16 significant digits; results are rounded only where they are shown.
	 */
	private static final MathContext mc = MathContext.DECIMAL64;

	@PersistenceContext(unitName = "cylazaService")
	private EntityManager em;

	@EJB
	private ProdutoNutrienteManagerLocal produtoNutrienteLocal;

	@EJB
	private NecessidadeNutricionalLocalService necessidadeNutricionalService;

	@EJB
	private FechamentoManagerLocal fechamentoManager;

	/**
	 * Método para inicializar as entidades agregadas de um dado produto.
	 * 
	 * @param produto
	 */
	public static void resolveLazy(final ProdutoLocal produto) {
		// Null is accepted because an ingredient may have no substitute product; size() is called
		// only to force the lazy collection to load while the persistence context is open, and its
		// result is discarded.
		if (produto != null) {
			produto.getProdutoNutrientes().size();

			// Stock entries of each item are loaded as well, since the stock report reads them
			// through the item product.
			for (final ItemProduto itemProduto : produto.getItemProdutos()) {
				itemProduto.getItemEstoques().size();
			}
		}
	}
	
	public String getCodigoBarras(final PreparacaoLocal preparacao){
		
		final StringBuffer hql = new StringBuffer();
		hql.append("select item.codigoBarras from ItemProdutoBean item where item.produto = :preparacao");
		
		final Query query = this.em.createQuery(hql.toString());
		query.setParameter("preparacao", preparacao);
		
		// getSingleResult throws NoResultException when no item points to the product and
		// NonUniqueResultException when several do.
		final String codigoBarra = (String) query.getSingleResult();
		
		return codigoBarra;
	}

	/**
	 * Método para inicializar as entidades agregadas de uma dada prepeparação.
	 * 
	 * @param preparacao
	 */
	public static void resolveLazy(final Preparacao preparacao) {
		// Every ingredient is cast to IngredientePreparacaoLocal, so a preparation holding another
		// ingredient type fails here with ClassCastException.
		final Iterator<IngredientePreparacao> it = preparacao.getIngredientesPreparacao().iterator();
		while (it.hasNext()) {
			final IngredientePreparacaoLocal itemPreparacao = (IngredientePreparacaoLocal) it.next();

			// Inicializa itemProduto para o qual o ingrediente aponta.
			resolveLazy((ProdutoLocal) itemPreparacao.getProduto());

			// Inicializa produtoSubstituto apontado, caso exista.
			resolveLazy(itemPreparacao.getProdutoSubstituto());
		}

		// Only the local bean has an original preparation, its own nutrient list and an item
		// product to load; getItemProduto is called only to reach that association.
		if (preparacao instanceof PreparacaoLocalBean) {
			resolveLazy(((PreparacaoLocalBean) preparacao).getPreparacaoOriginal());

			((PreparacaoLocal) preparacao).getProdutoNutrientes().size();
			((PreparacaoLocal) preparacao).getItemProduto();
		}
	}

	/**
	 * Método para inicializar as entidades agregadas de uma dada prepeparação.
	 * 
	 * @param original
	 */
	public static void resolveLazy(final PreparacaoOriginal original) {
		// Only the product of each original ingredient is loaded; originals have no substitute
		// product to follow.
		final Iterator<IngredientePreparacaoOriginal> itOriginal = original.getIngredientesPreparacao().iterator();
		while (itOriginal.hasNext()) {
			final IngredientePreparacaoOriginal itemPreparacao = itOriginal.next();

			// Inicializa itemProduto para o qual o ingrediente aponta.
			resolveLazy((ProdutoLocal) itemPreparacao.getProduto());
		}
	}

	public IngredientePreparacao createIngredientePreparacaoLocal() {
		return new IngredientePreparacaoLocalBean();
	}

	/**
	 * Método para busca de preparações utilizando um {@link PreparacaoFilter}.
	 * 
	 * @param filter
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public List<Preparacao> findPreparacoes(final PreparacaoFilter filter) {

		final StringBuilder builder = new StringBuilder();
		// WHERE 1 = 1 lets each optional filter be appended the same way, starting with AND.
		builder.append("FROM PreparacaoLocalBean P WHERE 1 = 1");

		if (filter.getNome() != null) {
			// The name match is a case-insensitive contains: for nome "arroz" the bound values are
			// "%ARROZ%" and "%arroz%", compared with the upper- and lower-cased description.
			builder.append(" AND (UPPER(P.descricao) LIKE :nomeUpper ");
			builder.append(" 	OR LOWER(P.descricao) LIKE :nomeLower)");
		}
		
		if(filter.getGrupoProduto() != null){
			builder.append(" AND P.grupoProduto = :grupoProduto");
		}
		
		builder.append(" ORDER BY P.descricao");

		final Query query = em.createQuery(builder.toString());

		// Parameters are bound under the same conditions used to build the text, because binding a
		// name the query does not contain fails.
		if (filter.getNome() != null) {
			query.setParameter("nomeUpper", "%" + filter.getNome().toUpperCase() + "%");
			query.setParameter("nomeLower", "%" + filter.getNome().toLowerCase() + "%");
		}
		
		if (filter.getGrupoProduto() != null) {
			query.setParameter("grupoProduto", filter.getGrupoProduto());
		}

		final List<Preparacao> ret = query.getResultList();

		// Associations are loaded before returning so that callers can walk them after the
		// transaction ends.
		for (final Preparacao preparacao : ret) {
			resolveLazy((PreparacaoLocal) preparacao);
		}

		return ret;

	}

	public Preparacao updatePreparacao(final Preparacao preparacao) throws PreparacaoException {
		// Validation runs before merge, so a preparation with a repeated product or inconsistent
		// substitute fields is never written; the managed copy is returned, not the argument.
		validate(preparacao);
		return em.merge(preparacao);
	}

	public PreparacaoLocal findPreparacaoById(final Long id) {
		// em.find returns null for an unknown id, and that null is passed back unchanged.
		final PreparacaoLocalBean preparacao = em.find(PreparacaoLocalBean.class, id);
		if (preparacao != null) {
			resolveLazy(preparacao);
		}
		return preparacao;
	}

	public PreparacaoOriginal findPreparacaoOriginalById(final Long id) {
		final PreparacaoOriginalBean preparacaoOriginal = em.find(PreparacaoOriginalBean.class, id);
		if (preparacaoOriginal != null) {
			resolveLazy(preparacaoOriginal);
		}
		return preparacaoOriginal;
	}

	public TabelaNutricional calculaTabelaNutricional(final Preparacao preparacao) {
		final NecessidadeNutricionalEnergeticoFilter filter = new NecessidadeNutricionalEnergeticoFilter();
		// An empty filter and no meal are passed, so the factory table is returned without
		// per-service scaling.
		return calculaTabelaNutricional(preparacao, filter, null, null);
	}

	public TabelaNutricional calculaTabelaNutricional(Preparacao preparacao, final NecessidadeNutricionalEnergeticoFilter filter, final Refeicao refeicao, final Integer index) {
		
		// Merging first gives a managed instance, so the factory can read lazy associations of a
		// detached preparation.
		preparacao = em.merge(preparacao);
		final TabelaNutricionalLocalFactoryBean factory = new TabelaNutricionalLocalFactoryBean();
		final List<NecessidadeNutricional> listaNecessidadeNutricional = necessidadeNutricionalService.calculaNecessidadeNutricional(filter);
		final BigDecimal qtdEnergetica = necessidadeNutricionalService.calculaNecessidadeEnergetica(filter);
		Long id;
		// A planned preparation keeps its nutrient values under its origin, so the origin id is
		// what findByProduto is given.
		if(preparacao instanceof PreparacaoLocalPlanejada)
			id = ((PreparacaoLocalPlanejada)preparacao).getOrigem().getId();
		else
			id = preparacao.getId();
		if(refeicao != null){
			// The estimated head count is the denominator of every proportion; an estimate of zero
			// makes divide throw ArithmeticException.
			final BigDecimal estimativaPessoas = new BigDecimal(refeicao.getEstimativaPessoas().longValue());
			final List<NutrientePreparacaoBean> nutrientesRegeneracao = new ArrayList<NutrientePreparacaoBean>();
			final List<BigDecimal> listaProporcao = new ArrayList<BigDecimal>();
			// Each stored ProdutoNutriente becomes a NutrientePreparacaoBean whose per-capita
			// value starts as the stored nutrient value; this list is later added on top of the
			// scaled table.
			final List<ProdutoNutriente> produtoNutriente = produtoNutrienteLocal.findByProduto(id);
			for (final ProdutoNutriente nutriente : produtoNutriente) {
				final NutrientePreparacaoBean n = new NutrientePreparacaoBean(nutriente.getNutriente());
				n.setQuantidadePerCapita(nutriente.getValorNutriente());
				nutrientesRegeneracao.add(n);
			}
			// For a planned meal, the menu entry at index is cast to CardapioPreparacaoPlanejado
			// and each of its service types adds either a proportion or, for regeneration, a
			// multiplication.
			if(refeicao instanceof RefeicaoPlanejada)
				for (final CardapioPreparacaoTipoServico cardapioServico :  ((CardapioPreparacaoPlanejado) refeicao.getCardapioPreparacoes().get(index)).getCardapioPreparacaoTipoServicos()) {
					//é regeneração. já colocar os nutrientes no lugar
					if(cardapioServico.getTipoServico().getTipoServico().equals(this.REGENERACAO)){
						//proporção fica 1 pois já está multiplicado nos outros.
						if(nutrientesRegeneracao.isEmpty())
							listaProporcao.add(new BigDecimal(cardapioServico.getQtdPessoas().intValue()).divide(estimativaPessoas, mc));
						else{
							//somando ao lugar 
							for (final NutrientePreparacaoBean nutri : nutrientesRegeneracao) {
								// Regeneration values are multiplied by that service's head count,
								// turning them into totals rather than proportions: 2.5 per person
								// for 40 people becomes 100.
								nutri.setQuantidadePerCapita(nutri.getQuantidadePerCapita().multiply(new BigDecimal(cardapioServico.getQtdPessoas().intValue())));
							}
						}
					}else{
						// Any other service adds its share of the estimate: 30 people of an
						// estimate of 120 gives 0.25.
						listaProporcao.add(new BigDecimal(cardapioServico.getQtdPessoas().intValue()).divide(estimativaPessoas, mc));
					}
				}
			else{
				if(!nutrientesRegeneracao.isEmpty() || nutrientesRegeneracao != null){
					for (final NutrientePreparacaoBean nutri : nutrientesRegeneracao) {
						// For a meal that is not planned, regeneration values are multiplied by
						// the entry's servico value.
						nutri.setQuantidadePerCapita(nutri.getQuantidadePerCapita().multiply(refeicao.getCardapioPreparacoes().get(index).getServico()));
					}
				}
				// The same servico divided by the estimate becomes the only proportion: a servico
				// of 60 with an estimate of 120 gives 0.5.
				listaProporcao.add(refeicao.getCardapioPreparacoes().get(index).getServico().divide(estimativaPessoas, mc));
			}
			
			// The factory table is built from the merged preparation and then rescaled; a null
			// result means the regeneration list and the table's nutrient list differ in length.
			final TabelaNutricional tabela = calculaNutrientesPorServico(factory.getTabelaNutricional(preparacao, listaNecessidadeNutricional, qtdEnergetica), nutrientesRegeneracao, listaProporcao);
			
			// Null becomes a RuntimeException naming the preparation, so a length mismatch never
			// yields a partly scaled table.
			if (tabela == null) {
				throw new RuntimeException("A preparacao: " + preparacao.getDescricao() + " id: " + preparacao.getId().toString() + " possui menos ingredientes cadastrados do que o necessario");		
			}
			return tabela;
		}else{
			// Without a meal the factory table is returned unscaled.
			return factory.getTabelaNutricional(preparacao, listaNecessidadeNutricional, qtdEnergetica);
		}
		
	}

	/** Método que calcua o total necessário de nutrientes por cardápio
	 * 
	 * @param tabelaNutricional
	 * @param listaProporcao
	 * @return
	 */
	private TabelaNutricional calculaNutrientesPorServico(final TabelaNutricional tabelaNutricional, final List<NutrientePreparacaoBean> nutrientesRegeneracao, final List<BigDecimal> listaProporcao) {
		// Both lists are sorted by nutrient name so that one index pairs the same nutrient in
		// each. Totals are written into the table's own nutrient objects, so the returned table is
		// the argument changed in place.
		final List<NutrientePreparacao> listaNutrientes = listaSignificantesInsignificantes(tabelaNutricional);
		
		//significa que ou só veio um item de regeneração (sem outra oferta para comparar) 
		//ou não possui um deles, olhando o tamanho 
		if(!nutrientesRegeneracao.isEmpty()){
			Collections.sort(nutrientesRegeneracao, new Comparator<NutrientePreparacaoBean>() {

				public int compare(final NutrientePreparacaoBean pre1, final NutrientePreparacaoBean pre2) {
					return pre1.getNutriente().getNutriente().compareTo(pre2.getNutriente().getNutriente());
				}
			});
		}
		// A non-empty regeneration list must hold exactly one entry per table nutrient; otherwise
		// null is returned to the caller.
		if(nutrientesRegeneracao.size() != listaNutrientes.size() && !nutrientesRegeneracao.isEmpty()){
			return null;
		}
		//colocando os nutrientes de regeneração nas listas de nutrientes
		for (int index = 0; index < listaNutrientes.size(); index++) {
			// Each total is the table value times each proportion, summed, plus the regeneration
			// value: 10 with proportions 0.25 and 0.5 and regeneration 100 gives 2.5 + 5 + 100 =
			// 107.5. With no proportions and no regeneration values, every nutrient becomes zero.
			BigDecimal totalNutriente = BigDecimal.ZERO;
			for (final BigDecimal proporcao : listaProporcao) {
				totalNutriente = totalNutriente.add(listaNutrientes.get(index).getQuantidadePerCapita().multiply(proporcao));			
			}
			if(!nutrientesRegeneracao.isEmpty()){
				totalNutriente = totalNutriente.add(nutrientesRegeneracao.get(index).getQuantidadePerCapita());
			}
			listaNutrientes.get(index).setQuantidadePerCapita(totalNutriente);
		}
		
		return tabelaNutricional;
		
	}
	
	private List<NutrientePreparacao> listaSignificantesInsignificantes(final TabelaNutricional tabelaNutricional){
		final List<NutrientePreparacao>listaUniao = new ArrayList<NutrientePreparacao>();
		// Insignificant and significant nutrients are joined into one list holding the table's own
		// objects; the later sort by name decides their final order.
		for (final NutrientePreparacao nutriente : tabelaNutricional.getInsignificantes()) {
			listaUniao.add(nutriente);
		}
		for (final NutrientePreparacao nutriente : tabelaNutricional.getSignificantes()) {
			listaUniao.add(nutriente);
		}
		
		Collections.sort(listaUniao, new Comparator<NutrientePreparacao>() {
			
			public int compare(final NutrientePreparacao pre1, final NutrientePreparacao pre2) {
				return pre1.getNutriente().getNutriente().compareTo(pre2.getNutriente().getNutriente());
			}
		});
		
		return listaUniao;
	}

	public TabelaNutricional calculaTabelaNutricional(Object preparacao, final NecessidadeNutricionalEnergeticoFilter filter) {
		
		// The argument may be an original or a local preparation; each is merged under its own
		// type and the managed copy replaces the local variable. Any other type fails the cast
		// with ClassCastException.
		if (preparacao instanceof PreparacaoOriginal) {
			final PreparacaoOriginal preparacaoOriginal = (PreparacaoOriginal) preparacao;
			preparacao = em.merge(preparacaoOriginal);
		} else {
			final Preparacao preparacaoBase = (Preparacao) preparacao;
			preparacao = em.merge(preparacaoBase);
		}

		final TabelaNutricionalLocalFactoryBean factory = new TabelaNutricionalLocalFactoryBean();
		final List<NecessidadeNutricional> listaNecessidadeNutricional = necessidadeNutricionalService.calculaNecessidadeNutricional(filter);
		final BigDecimal qtdEnergetica = necessidadeNutricionalService.calculaNecessidadeEnergetica(filter);

		// Unlike the meal-aware overload, this always uses the factory's original-preparation
		// table and applies no scaling.
		return factory.getTabelaNutricionalParaPreparacaoOriginal(preparacao, listaNecessidadeNutricional, qtdEnergetica);
	}
	
	public void validate(final Preparacao preparacao) throws PreparacaoException {

		// Product ids go into a set; add returns false on a repeat, so the second ingredient with
		// the same product throws ProdutoDuplicadoException.
		final Set<Long> produtos = new HashSet<Long>();

		final Iterator<IngredientePreparacao> it = preparacao.getIngredientesPreparacao().iterator();
		while (it.hasNext()) {
			final IngredientePreparacaoLocal itemPreparacao = (IngredientePreparacaoLocal) it.next();
			if (!produtos.add(itemPreparacao.getProduto().getId())) {
				throw new ProdutoDuplicadoException(itemPreparacao.getProduto());
			}

			// A substitutable ingredient needs both substitute fields, and any other type must
			// have neither: a non-substitutable ingredient with only a substitute quantity is
			// rejected.
			if (IngredientePreparacaoType.SUBSTITUIVEL.equals(itemPreparacao.getTipo())) {
				if (itemPreparacao.getProdutoSubstituto() == null || itemPreparacao.getQuantidadeSubstituto() == null) {
					throw new IllegalArgumentException("Substituivel precisa de produtoSubstituto e quantidadeSubstituto");
				}
			} else {
				if (itemPreparacao.getProdutoSubstituto() != null || itemPreparacao.getQuantidadeSubstituto() != null) {
					throw new IllegalArgumentException("Item nao Substituivel nao deve ter produtoSubstituto e quantidadeSubstituto");

				}
			}
		}
	}

	public List<ProdutoProntoRelatorio> emitirRelatorioDuracaoEstoqueProduto() {
		final List<ProdutoProntoRelatorio> produtosRelatorio = new ArrayList<ProdutoProntoRelatorio>();

		BigDecimal quantidadeEstoque;
		BigDecimal duracao;
		BigDecimal rendimento;
		// The weighted frequency is computed once before the loop and shared by every preparation;
		// it throws RuntimeException when no closing is found.
		final BigDecimal media = calcularFrequenciaMediaPonderada();

		final List<PreparacaoLocal> preparacoes = findPreparacoes();
		for (final PreparacaoLocal preparacao : preparacoes) {
			// Only preparations whose item product reports a positive stock quantity reach the
			// report.
			if (preparacao.getItemProduto().getQuantidadeItensEstoque().compareTo(BigDecimal.ZERO) > 0) {
				// Quantidade de pronto em estoque
				quantidadeEstoque = calcularQuantidadeEstoque(preparacao.getItemProduto());
				// Stock in units times average yield gives servings available: 4 packages with
				// factor 5 is 20, yield 3 gives 60, and a mean of 40 gives 1.5, rounded half up to
				// 2 days. A mean of zero makes the division throw ArithmeticException.
				rendimento = preparacao.getRendimentoMedio().multiply(quantidadeEstoque);
				// Para quantos dias o pronto cobre
				duracao = rendimento.divide(media, PreparacaoLocalServiceBean.mc);
				// Arredondando
				duracao = duracao.setScale(0, BigDecimal.ROUND_HALF_UP);

				// Stock is formatted with Formatador, and the rounded duration is passed as
				// integer text.
				produtosRelatorio.add(new ProdutoProntoRelatorio(preparacao.getDescricao(), Formatador.formatar(quantidadeEstoque), preparacao.getUnidadeMedida().getAbreviacaoUnidadeMedida(), String.valueOf(duracao.intValue())));
			}
		}

		// Coloca em ordem alfabética
		ordenarRelatorio(produtosRelatorio);

		return produtosRelatorio;
	}

	@SuppressWarnings("unchecked")
	private List<PreparacaoLocal> findPreparacoes() {
		// Unlike the public findPreparacoes, this query takes no filter and loads no associations,
		// so the item product and its stock entries are read within the current transaction.
		final Query query = em.createQuery("from PreparacaoLocalBean preparacao order by preparacao.descricao");
		return query.getResultList();
	}

	public BigDecimal calculaNecessidadeEnergetica(final NecessidadeNutricionalEnergeticoFilter filter) {
		// Null is returned when any input the formula needs is missing, so callers must handle a
		// null energy value.
		if (filter == null || filter.getSexo() == null || filter.getIdade() == null || filter.getAltura() == null || filter.getPeso() == null || filter.getAltura().equals("") || filter.getAltura().equals("0.00") || filter.getPeso().equals("") || filter.getPeso().equals("0.00")) {
			return null;
		} else {
			return qtdEnergetica(filter);
		}

	}

	private BigDecimal qtdEnergetica(final NecessidadeNutricionalEnergeticoFilter filter) {
		BigDecimal GEB = BigDecimal.ZERO.setScale(10);
		// Height is moved two decimal places to the right: 1.75 becomes 175 before it is weighted.
		final BigDecimal altura = (filter.getAltura()).movePointRight(2);
		final BigDecimal convert = new BigDecimal(filter.getIdade().toString());

		BigDecimal idadeCal = BigDecimal.ZERO;

		if (filter.getSexo().equals(Sexo.MASCULINO)) {
			final BigDecimal pesoCalc = new BigDecimal("13.75").multiply(filter.getPeso());
			final BigDecimal altCal = new BigDecimal("5.0").multiply(altura);
			idadeCal = new BigDecimal("6.76").multiply(convert);
			// Example for a male with weight 70, height 1.75 and age 30: 66.47 + 962.5 + 875 −
			// 202.8 = 1701.17.
			GEB = new BigDecimal("66.47").add(pesoCalc).add(altCal).subtract(idadeCal);
		} else {
			final BigDecimal pesoCalc = new BigDecimal("9.56").multiply(filter.getPeso());
			final BigDecimal altCal = new BigDecimal("1.85").multiply(altura);
			idadeCal = new BigDecimal("4.68").multiply(convert);
			GEB = new BigDecimal("655.1").add(pesoCalc).add(altCal).subtract(idadeCal);

		}

		// The coefficient starts at zero and is set to 1.27 for bedridden patients, or to a
		// sex-specific value for light, moderate or intense activity. Any other activity leaves
		// zero, so the result is zero, and a null activity throws NullPointerException.
		BigDecimal coefAtividade = BigDecimal.ZERO;
		if (filter.getAtividadeFisica().equals(AtividadeFisica.PACIENTE_ACAMADO))
			coefAtividade = new BigDecimal("1.27");

		if (filter.getSexo().equals(Sexo.MASCULINO)) {
			if (filter.getAtividadeFisica().equals(AtividadeFisica.LEVE))
				coefAtividade = new BigDecimal("1.55");
			else if (filter.getAtividadeFisica().equals(AtividadeFisica.MODERADA))
				coefAtividade = new BigDecimal("1.78");
			else if (filter.getAtividadeFisica().equals(AtividadeFisica.INTENSA))
				coefAtividade = new BigDecimal("2.1");
		} else {
			if (filter.getAtividadeFisica().equals(AtividadeFisica.LEVE))
				coefAtividade = new BigDecimal("1.56");
			else if (filter.getAtividadeFisica().equals(AtividadeFisica.MODERADA))
				coefAtividade = new BigDecimal("1.64");
			else if (filter.getAtividadeFisica().equals(AtividadeFisica.INTENSA))
				coefAtividade = new BigDecimal("1.82");
		}

		// Continuing the example, a light male gives 1701.17 × 1.55 = 2636.8135, with no rounding.
		return GEB.multiply(coefAtividade);
	}

	/**
	 * {@inheritDoc}
	 */
	public NecessidadeNutricional createNecessidadeNutricional() {
		return new NecessidadeNutricionalBean();
	}

	@SuppressWarnings("unchecked")
	private Map<Date, TipoExpediente> findDataTipoExpedienteByPediodo(final Date dataInicio, final Date dataFim) {

		// between includes both ends. Map keys are the stored dates, so the later lookup matches
		// only meal records whose Date is exactly equal, time part included; for a repeated date
		// the last row wins.
		final Query query = em.createQuery("from ExpedienteBean where dataExpediente between :dataInicio and :dataFim");
		query.setParameter("dataInicio", dataInicio);
		query.setParameter("dataFim", dataFim);

		final List<Expediente> datasExpedientes = query.getResultList();

		final Map<Date, TipoExpediente> map = new HashMap<Date, TipoExpediente>();
		for (final Expediente dataExpediente : datasExpedientes) {
			map.put(dataExpediente.getDataExpediente(), dataExpediente.getTipoExpediente());
		}

		return map;
	}

	private GregorianCalendar findDataFechamentoTresMesesAntes() {
		try {
			final FechamentoUnidadeMilitarLocal ultimoFechamento = fechamentoManager.findUltimoFechamento();
			// GregorianCalendar months count from 0, so the window starts on day 1 of the second
			// month before the closing month (three months with it). A negative month rolls back
			// into the previous year, because the calendar is lenient by default.
			final GregorianCalendar dataInicio = new GregorianCalendar(ultimoFechamento.getAnoFechamento(), (ultimoFechamento.getMesFechamento() - 3), 1);
			return dataInicio;
		} catch (DataNotFoundException e) {
			// A missing closing is printed and rethrown unchecked, which aborts the whole report.
			e.printStackTrace();
			throw new RuntimeException(e);
		}

	}

	private GregorianCalendar findDataUltimoFechamento() {
		try {
			final FechamentoUnidadeMilitarLocal ultimoFechamento = fechamentoManager.findUltimoFechamento();
			// The end is day 1 of the month after the closing month. The "between" query includes
			// this date itself.
			final GregorianCalendar dataFim = new GregorianCalendar(ultimoFechamento.getAnoFechamento(), ultimoFechamento.getMesFechamento(), 1);
			return dataFim;
		} catch (DataNotFoundException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	@SuppressWarnings("unchecked")
	private BigDecimal calcularFrequenciaMediaPonderada() {
		/* Dias Do Fechamento */
		final GregorianCalendar dataInicio = findDataFechamentoTresMesesAntes();
		final GregorianCalendar dataFim = findDataUltimoFechamento();

		// Expedient days and meal records are read over the same window, from day 1 of the
		// earliest month through day 1 of the month after the closing.
		final Map<Date, TipoExpediente> dataExpediente = findDataTipoExpedienteByPediodo(dataInicio.getTime(), dataFim.getTime());

		/* Dias Frequencia do prontos */
		final Query query = em.createQuery("from ControleRefeicoesLocalBean where data between :dataInicio and :dataFim");
		query.setParameter("dataInicio", dataInicio.getTime());
		query.setParameter("dataFim", dataFim.getTime());

		final List<ControleRefeicoesLocal> refeicoesLocal = query.getResultList();

		int qtdNormal = 0;
		int qtdMeio = 0;
		int qtdNaoUteis = 0;

		BigDecimal expedienteNormal = BigDecimal.ZERO;
		BigDecimal expedienteMeio = BigDecimal.ZERO;
		BigDecimal expedienteDiasNaoUteis = BigDecimal.ZERO;

		for (final ControleRefeicoesLocal refeicao : refeicoesLocal) {

			// Days missing from the expedient map, or of another type, are left out of both the
			// sums and the counts.
			final TipoExpediente expediente = dataExpediente.get(refeicao.getData());

			if (expediente != null) {
				if (TipoExpediente.NORMAL.compareTo(expediente) == 0) {
					expedienteNormal = expedienteNormal.add(somarRefeicoes(refeicao));
					qtdNormal++;
				} else if (TipoExpediente.MEIO_EXPEDIENTE.compareTo(expediente) == 0) {
					expedienteMeio = expedienteMeio.add(somarRefeicoes(refeicao));
					qtdMeio++;
				} else if (TipoExpediente.DIA_NAO_UTIL.compareTo(expediente) == 0) {
					expedienteDiasNaoUteis = expedienteDiasNaoUteis.add(somarRefeicoes(refeicao));
					qtdNaoUteis++;
				}
			}
		}

		/* Evitar divisao por 0 */
		if (qtdNormal == 0)
			qtdNormal = qtdNormal + 1;
		if (qtdMeio == 0)
			qtdMeio = qtdMeio + 1;
		if (qtdNaoUteis == 0)
			qtdNaoUteis = qtdNaoUteis + 1;

		/* Media Ponderada */
		BigDecimal media = BigDecimal.ZERO;
		// Each type's mean per day is weighted 0.6, 0.27 and 0.13, which sum to 1. A type with no
		// days has its count raised to one and a sum of zero, so it adds nothing: 3000 meals over
		// 20 normal days is 150, weighted to 90.
		expedienteNormal = expedienteNormal.divide(new BigDecimal(qtdNormal), mc).multiply(new BigDecimal("0.6"));
		expedienteMeio = expedienteMeio.divide(new BigDecimal(qtdMeio), mc).multiply(new BigDecimal("0.27"));
		expedienteDiasNaoUteis = expedienteDiasNaoUteis.divide(new BigDecimal(qtdNaoUteis), mc).multiply(new BigDecimal("0.13"));

		media = media.add(expedienteNormal).add(expedienteMeio).add(expedienteDiasNaoUteis);

		// The weighted mean is rounded to two decimals, half up, before it is used as a divisor.
		return media.setScale(2, RoundingMode.HALF_UP);
	}

	private BigDecimal calcularQuantidadeEstoque(final ItemProduto itemProduto) {
		BigDecimal quantidadeEstoque = BigDecimal.ZERO;

		final Set<ItemEstoque> itensEstoque = itemProduto.getItemEstoques();
		for (final ItemEstoque itemEstoque : itensEstoque) {
			// The package factor turns each stock quantity into units: two entries of 3 and 4 with
			// factor 5 give 35.
			final BigDecimal fatorMultiplicativo = itemProduto.getEmbalagem().getFatorMultiplicativo();
			quantidadeEstoque = quantidadeEstoque.add(itemEstoque.getQtdeEstoque().multiply(fatorMultiplicativo));
		}

		return quantidadeEstoque;
	}

	private BigDecimal somarRefeicoes(final ControleRefeicoesLocal refeicao) {		
		BigDecimal soma = BigDecimal.ZERO;

		// All nine meal counts of the day are added, including bed-served meals and on-board
		// snacks.
		soma = soma.add(new BigDecimal(refeicao.getQtdeAlmoco()));
		soma = soma.add(new BigDecimal(refeicao.getQtdeAlmocoLeito()));
		soma = soma.add(new BigDecimal(refeicao.getQtdeCafe()));
		soma = soma.add(new BigDecimal(refeicao.getQtdeCafeLeito()));
		soma = soma.add(new BigDecimal(refeicao.getQtdeCeia()));
		soma = soma.add(new BigDecimal(refeicao.getQtdeColacao()));
		soma = soma.add(new BigDecimal(refeicao.getQtdeJantar()));
		soma = soma.add(new BigDecimal(refeicao.getQtdeJantarLeito()));
		soma = soma.add(new BigDecimal(refeicao.getQtdeLanchesBordo()));

		return soma;
	}

	private void ordenarRelatorio(final List<ProdutoProntoRelatorio> produtosRelatorio) {
		// String.compareTo is case-sensitive, so descriptions starting with uppercase letters sort
		// before those starting with lowercase.
		Collections.sort(produtosRelatorio, new Comparator<ProdutoProntoRelatorio>() {

			public int compare(final ProdutoProntoRelatorio o1, final ProdutoProntoRelatorio o2) {
				return o1.getDescricao().compareTo(o2.getDescricao());
			}
		});
	}

	public PreparacaoOriginal getPreparacaoOriginal(final PreparacaoLocal preparacao) {
		// The cast fails with ClassCastException for any implementation other than
		// PreparacaoLocalBean.
		final PreparacaoLocalBean bean = (PreparacaoLocalBean) preparacao;
		return bean.getPreparacaoOriginal();
	}

	public ItemProduto findItemProdutoByPreparacao(final PreparacaoLocal preparacao) {
		final StringBuffer hql = new StringBuffer();
		hql.append("from ItemProdutoBean");
		hql.append(" where produto.id = :preparacao");
		final Query query = em.createQuery(hql.toString());
		// Unlike getCodigoBarras, which compares the product entity, this binds its id;
		// getSingleResult throws when no item or several items match.
		query.setParameter("preparacao", preparacao.getId());

		return (ItemProduto) query.getSingleResult();
	}
	
}
