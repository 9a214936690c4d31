/*
 * Plans weekly menus and turns them into weekly order reports. A planning record starts on a
 * Monday and owns a seven-day planned menu. Saving it also inserts its expedientes. Removing it
 * first deletes its pre-guias, refusing if any is BAIXADA, then the seven expedientes from its
 * date, then the record itself. The order report walks every planned meal from tomorrow to the end
 * of the planned week and turns people counts into quantities of whole preparations or of single
 * ingredients, using running balances of stock and empenho so that earlier meals reduce what later
 * ones see. The static resolveLazy methods touch lazy associations so that returned entities
 * already have them loaded, and further queries estimate meal counts from past controls.
 */
package cylaza.model.manager;

import base.util.NumberUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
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
import java.util.TreeMap;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.persistence.TemporalType;

import org.jboss.annotation.ejb.LocalBinding;

import cylaza.auth.manager.UsuarioManager;
import cylaza.exception.PlanejamentoRemocaoException;
import cylaza.exception.planejamento.PlanejamentoNotFoundException;
import cylaza.model.bean.Empenho;
import cylaza.model.bean.Expediente;
import cylaza.model.bean.Fornecedor;
import cylaza.model.bean.ItemEstoque;
import cylaza.model.bean.ServicoTipoInsumo;
import cylaza.model.bean.TipoRefeicaoDescricao;
import cylaza.model.bean.TipoServico;
import cylaza.model.bean.cardapio.Cardapio;
import cylaza.model.bean.cardapio.CardapioPreparacao;
import cylaza.model.bean.cardapio.CardapioSemanal;
import cylaza.model.bean.cardapio.CardapioSemanalBase;
import cylaza.model.bean.cardapio.DiaSemana;
import cylaza.model.bean.cardapio.Refeicao;
import cylaza.model.bean.cardapio.RefeicaoBean;
import cylaza.model.bean.insumo.ItemProduto;
import cylaza.model.bean.insumo.PreparacaoLocal;
import cylaza.model.bean.insumo.ProdutoLocal;
import cylaza.model.bean.planejamento.CardapioPlanejadoBean;
import cylaza.model.bean.planejamento.CardapioPreparacaoPlanejado;
import cylaza.model.bean.planejamento.CardapioPreparacaoPlanejadoBean;
import cylaza.model.bean.planejamento.CardapioPreparacaoTipoServico;
import cylaza.model.bean.planejamento.CardapioPreparacaoTipoServicoBean;
import cylaza.model.bean.planejamento.CardapioSemanalCopiaBean;
import cylaza.model.bean.planejamento.CardapioSemanalPlanejado;
import cylaza.model.bean.planejamento.CardapioSemanalPlanejadoBean;
import cylaza.model.bean.planejamento.Planejamento;
import cylaza.model.bean.planejamento.PlanejamentoBean;
import cylaza.model.bean.planejamento.PreparacaoLocalPlanejada;
import cylaza.model.bean.planejamento.PreparacaoLocalPlanejadaBean;
import cylaza.model.bean.planejamento.RefeicaoPlanejada;
import cylaza.model.bean.planejamento.RefeicaoPlanejadaBean;
import cylaza.model.bean.preguia.PreGuia;
import cylaza.model.bean.preguia.PreGuiaBean;
import cylaza.model.bean.preguia.StatusPreGuia;
import cylaza.model.bean.preparacao.PreparacaoLocalBean;
import cylaza.model.manager.preparacao.PreparacaoLocalService;
import cylaza.model.manager.preparacao.PreparacaoLocalServiceBean;
import cylaza.model.util.planejamento.CopiaCardapioInstancer;
import cylaza.model.util.planejamento.CopiadorCardapio;
import cylaza.model.util.planejamento.PlanejadoCardapioInstancer;
import cylaza.report.local.nutricao.PedidoSemanalFornecedorRelatorio;
import cylaza.report.local.nutricao.PedidoSemanalRelatorio;
import cylaza.report.local.nutricao.QuantidadePedidoRelatorio;

import cylaza_base.model.bean.IngredientePreparacao;
import cylaza_base.model.bean.Preparacao;
import cylaza_base.model.bean.UnidadeMedida;

/**
 * Stateless session bean: the container injects the entity manager and the other managers, and
 * each report call builds its own working maps instead of keeping state in fields.
 */
@Stateless
@LocalBinding(jndiBinding = "PlanejamentoServiceBean/local")
public class PlanejamentoServiceBean implements Serializable, PlanejamentoService {

	private static final long serialVersionUID = -1304092664361146193L;

	/**
	 * Four significant digits, half up, used when ingredient quantities are divided by a
	 * preparation's yield; 1 divided by 3 gives 0.3333 and 1234.5 becomes 1235.
	 */
	private final static MathContext mc = new MathContext(4, RoundingMode.HALF_UP);

	@PersistenceContext(unitName = "cylazaService")
	private EntityManager em;

	@EJB
	private PreparacaoLocalService preparacaoLocalService;

	@EJB
	private UsuarioManager usuarioManager;

	@EJB
	private ExpedienteManager expedienteManager;

	@EJB
	private EmpenhoManager empenhoManager;

	/**
	 * Returns a new, unsaved planning bean; it reaches the database only through savePlanejamento.
	 */
	public Planejamento createPlanejamento() {
		return new PlanejamentoBean();
	}

	public void removePlanejamento(final Planejamento planejamento) throws PlanejamentoRemocaoException {

		// Reloads by id so that the removal acts on a managed instance, as em.remove requires.
		Planejamento planejamentoLocal = em.find(PlanejamentoBean.class, planejamento.getIdPlanejamento());

		// Pre-guias are handled before anything else; if any is BAIXADA this throws and nothing
		// below runs.
		validaRemocao(planejamentoLocal);

		// remove os expedientes
		Calendar cal = Calendar.getInstance();
		cal.setTime(planejamentoLocal.getData());

		// Walks the seven days from the planning date and removes the expediente found for each
		// day.
		for (int index = 0; index < 7; index++) {
			Expediente expediente = expedienteManager.findByData(cal.getTime());
			expedienteManager.removeExpediente(expediente);
			cal.add(Calendar.DAY_OF_MONTH, 1);
		}

		// remove o planejamento
		em.remove(planejamentoLocal);
	}

	@Override
	public GregorianCalendar getDataPlanejamentoPassada() {
		// Steps back one day at a time and stops at the second Monday met, so on Wednesday the
		// 10th, Monday the 8th counts as one and Monday the 1st is returned; the time of day stays
		// that of now.
		GregorianCalendar data = new GregorianCalendar();
		int correto = 0;

		while (correto != 2) {
			data.add(Calendar.DAY_OF_YEAR, -1);

			if (data.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY)
				correto++;
		}
		return data;
	}

	/**
	 * Every pre-guia is checked before any is deleted, so a single BAIXADA one leaves all of them
	 * in place.
	 */
	private void validaRemocao(Planejamento planejamento) throws PlanejamentoRemocaoException {
		// verifica se existe pre-guias baixadas.
		CardapioSemanalPlanejado cardapioSemanalPlanejado = planejamento.getCardapioSemanal();

		List<PreGuia> preGuias = findPreGuias(cardapioSemanalPlanejado);

		// verifica se alguma pre-guia esta baixada.
		for (PreGuia preguia : preGuias) {
			if (preguia.getStatus() == StatusPreGuia.BAIXADA) {
				throw new PlanejamentoRemocaoException("erro");
			}
		}

		// remove as pre-guias
		for (PreGuia preguia : preGuias) {
			removePreGuia(preguia);
		}
	}

	public void removePreGuia(PreGuia preGuia) {
		preGuia = em.find(PreGuiaBean.class, preGuia.getId());
		em.remove(preGuia);
	}

	public List<PreGuia> findPreGuias(List<Cardapio> cardapios) {
		// Pre-guias are tied to planned meals through refeicaoPlanejada, and planned meals to the
		// given day menus, so this returns every pre-guia of any of those days.
		Query query = em
				.createQuery("SELECT pg FROM PreGuiaBean pg, RefeicaoPlanejadaBean rp WHERE pg.refeicaoPlanejada = rp.idRefeicao AND "
						+ " rp.cardapioPlanejado in (:cardapios) ");
		query.setParameter("cardapios", cardapios);

		return query.getResultList();
	}

	@Override
	public List<PreGuia> findPreGuias(CardapioSemanalPlanejado cardapioSemanalPlanejado) {

		// Gathers the seven day menus, Monday through Sunday, so that one query covers the whole
		// week.
		List<Cardapio> cardapios = new ArrayList<Cardapio>();

		Cardapio cardapio = cardapioSemanalPlanejado.getCardapio(DiaSemana.SEGUNDA);
		cardapios.add(cardapio);
		cardapio = cardapioSemanalPlanejado.getCardapio(DiaSemana.TERCA);
		cardapios.add(cardapio);
		cardapio = cardapioSemanalPlanejado.getCardapio(DiaSemana.QUARTA);
		cardapios.add(cardapio);
		cardapio = cardapioSemanalPlanejado.getCardapio(DiaSemana.QUINTA);
		cardapios.add(cardapio);
		cardapio = cardapioSemanalPlanejado.getCardapio(DiaSemana.SEXTA);
		cardapios.add(cardapio);
		cardapio = cardapioSemanalPlanejado.getCardapio(DiaSemana.SABADO);
		cardapios.add(cardapio);
		cardapio = cardapioSemanalPlanejado.getCardapio(DiaSemana.DOMINGO);
		cardapios.add(cardapio);

		return findPreGuias(cardapios);
	}

	/**
	 * True when the planned week already has at least one pre-guia, in any status.
	 */
	public boolean hasPreGuiasPlanejamento(Planejamento planejamento) {
		List<PreGuia> preGuias = findPreGuias(planejamento.getCardapioSemanal());
		return !preGuias.isEmpty();
	}

	@Override
	public Planejamento findPlanejamentoById(final Long planejamentoId) {
		final Planejamento plan = em.find(PlanejamentoBean.class, planejamentoId);
		// Loads the planned week's meals and preparations before returning, as the other finders
		// do.
		resolveLazy(plan.getCardapioSemanal());
		return plan;
	}

	@Override
	public Planejamento findPlanejamentoByData(Date data) throws PlanejamentoNotFoundException {
		final Query query = em.createQuery("FROM PlanejamentoBean WHERE data = :data");
		// TemporalType.DATE matches on the calendar day only, so a date carrying a time of day
		// still finds that Monday's record.
		query.setParameter("data", data, TemporalType.DATE);
		try {
			// getSingleResult needs exactly one row; no row becomes PlanejamentoNotFoundException.
			final Planejamento plan = (Planejamento) query.getSingleResult();
			resolveLazy(plan.getCardapioSemanal());
			return plan;
		} catch (NoResultException ex) {
			throw new PlanejamentoNotFoundException(ex);
		}
	}

	public List<Planejamento> findPlanejamentoFuturo(final Date data) {
		// Planning records starting on or after the date, oldest first; no lazy loading is done
		// here.
		final Query query = em.createQuery("FROM PlanejamentoBean WHERE data >= :data ORDER BY data");
		query.setParameter("data", data);
		final List<Planejamento> planejamentos = query.getResultList();
		return planejamentos;
	}

	public Planejamento savePlanejamento(Planejamento planejamento, Collection<Expediente> expedientes) {
		final Date dataPlanejamento = planejamento.getData();
		final Calendar cal = Calendar.getInstance();
		cal.setTime(dataPlanejamento);
		// Only Monday starts are accepted; a Tuesday date throws before anything is persisted.
		if (cal.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
			throw new IllegalArgumentException("data planejamento deve comecar na segunda");
		}

		// The planning is persisted before the expedientes are inserted, and its week is loaded
		// before returning.
		em.persist(planejamento);
		for (final Expediente expediente : expedientes) {
			expedienteManager.insertExpediente(expediente);
		}
		resolveLazy(planejamento.getCardapioSemanal());
		return planejamento;
	}

	public CardapioSemanalPlanejado copyCardapio(Planejamento planejamento, CardapioSemanal cardapioSemanal) {
		return createCardapioSemanalPlanejado(planejamento, cardapioSemanal);
	}

	public Planejamento updatePlanejamento(Planejamento planejamento) {
		// merge returns a managed instance and leaves the argument as it was, so callers must use
		// the returned object.
		Planejamento ret = em.merge(planejamento);
		resolveLazy(ret.getCardapioSemanal());
		return ret;
	}

	private CardapioSemanalPlanejado createCardapioSemanalPlanejado(Planejamento planejamento,
			CardapioSemanalBase cardapioSemanal) {

		// Two copiers read the same source week: the one with CopiaCardapioInstancer yields the
		// kept copy, the other with PlanejadoCardapioInstancer yields the editable planned week,
		// which then points back at the copy through setCardapioSemanalOriginal. Neither is
		// persisted here.
		final CopiadorCardapio copiadorCopia = new CopiadorCardapio(new CopiaCardapioInstancer(), preparacaoLocalService);
		final CopiadorCardapio copiadorPlanejamento = new CopiadorCardapio(new PlanejadoCardapioInstancer(),
				preparacaoLocalService);
		final CardapioSemanalCopiaBean cardapioSemanalCopia = (CardapioSemanalCopiaBean) copiadorCopia.createCardapioSemanal(
				planejamento, cardapioSemanal);
		final CardapioSemanalPlanejadoBean cardapioSemanalPlanejado = (CardapioSemanalPlanejadoBean) copiadorPlanejamento
				.createCardapioSemanal(planejamento, cardapioSemanal);
		cardapioSemanalPlanejado.setCardapioSemanalOriginal(cardapioSemanalCopia);

		return cardapioSemanalPlanejado;
	}

	public Date findDataPlanejamento(Date data) {
		// Matches a planning whose start is strictly before the date and whose start plus seven is
		// after it. With a start on Monday the 1st, Thursday the 4th returns the 1st, while the
		// 1st itself, or a date in no planned week, comes back unchanged.
		final Query query = em.createQuery("FROM PlanejamentoBean WHERE data < :data and data+7 > :data");
		query.setParameter("data", data);
		final List resultado = query.getResultList();

		if (resultado.isEmpty()) {
			return data;
		}
		return ((Planejamento) resultado.get(0)).getData();
	}

	public Date findPrimeiraSegundaNaoPlanejada() {
		// Begins tomorrow and moves to the next Monday, so today is never returned even when it is
		// an unplanned Monday.
		final Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DAY_OF_MONTH, 1);
		while (cal.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
			cal.add(Calendar.DAY_OF_MONTH, 1);
		}
		Query query = null;
		List resultados = null;
		// Tries one Monday per week until a query returns nothing; the loop has already stepped
		// one week past that Monday, hence the step back by seven. With the 1st planned and the
		// 8th free, it queries the 1st and the 8th, stops at the 15th and returns the 8th.
		do {
			query = em.createQuery("from PlanejamentoBean where data = :data");
			query.setParameter("data", cal.getTime());
			resultados = query.getResultList();
			cal.add(Calendar.DAY_OF_MONTH, 7);
		} while (!resultados.isEmpty());
		cal.add(Calendar.DAY_OF_MONTH, -7);
		return cal.getTime();
	}

	public PedidoSemanalRelatorio emitirRelatorioSemanalPedidoSemanaAtual() throws PlanejamentoNotFoundException {

		// A fresh map per call, so preparation usage only accumulates inside one report.
		final Map<Long, BigDecimal> qtdPreparacaoUtilizada = new HashMap<Long, BigDecimal>();
		GregorianCalendar dataPlanejamento = getDataPlanejadaSemanalAtual();

		Planejamento planejamento = null;

		// Not-found is passed through unchanged; any other failure is wrapped in a
		// RuntimeException.
		try {
			planejamento = findPlanejamentoByData(dataPlanejamento.getTime());
		} catch (PlanejamentoNotFoundException e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}

		PedidoSemanalRelatorio relatorios = getPedidoSemanalRelatorio(planejamento, qtdPreparacaoUtilizada);

		return relatorios;

	}

	public PedidoSemanalRelatorio emitirRelatorioSemanalPedidoProximaSemana() throws PlanejamentoNotFoundException {

		final Map<Long, BigDecimal> qtdPreparacaoUtilizada = new HashMap<Long, BigDecimal>();
		// The next Monday strictly after today, so on a Monday this is the following week.
		GregorianCalendar data = getDataPlanejamentoProximaSemana();

		Planejamento planejamento = null;

		try {
			planejamento = findPlanejamentoByData(data.getTime());
		} catch (PlanejamentoNotFoundException e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}

		PedidoSemanalRelatorio relatorios = getPedidoSemanalRelatorio(planejamento, qtdPreparacaoUtilizada);
		return relatorios;
	}

	@Override
	public PedidoSemanalRelatorio emitirRelatorioSemanalPedidoByPlanejamento(Planejamento planejamento)
			throws PlanejamentoNotFoundException {
		final Map<Long, BigDecimal> qtdPreparacaoUtilizada = new HashMap<Long, BigDecimal>();

		// Builds the report for the planning it is given, with no date lookup.
		PedidoSemanalRelatorio relatorios = getPedidoSemanalRelatorio(planejamento, qtdPreparacaoUtilizada);
		return relatorios;
	}

	private PedidoSemanalRelatorio getPedidoSemanalRelatorio(final Planejamento planejamento,
			final Map<Long, BigDecimal> qtdPreparacaoUtilizada) {
		// The seven day menus of this planning; only meals on these days produce report rows.
		List<CardapioPlanejadoBean> cardapiosPlanejado = getCardapiosPlanejados(planejamento);

		PedidoSemanalRelatorio relatorio = new PedidoSemanalRelatorio();
		List<QuantidadePedidoRelatorio> subLista = null;
		Set<PedidoSemanalFornecedorRelatorio> pedidosFornecedores = new HashSet<PedidoSemanalFornecedorRelatorio>();
		List<QuantidadePedidoRelatorio> pedidosQuantidades = new ArrayList<QuantidadePedidoRelatorio>();

		// Remaining empenho balance per product, shared by every meal below and reduced as needs
		// are met.
		final Map<ProdutoLocal, BigDecimal> mapEmpenhoQuantidade = empenhoManager.findAllEmpenhoProdutoALiquidar();
		Map<ProdutoLocal, BigDecimal> mapIngredienteQtdEstoque = new HashMap<ProdutoLocal, BigDecimal>();
		Map<PreparacaoLocal, BigDecimal> mapPreparacaoQtdEstoque = new HashMap<PreparacaoLocal, BigDecimal>();

		// Meals from tomorrow until the end of this planning's week, ordered by day. Days before
		// this week can be included; they still use up stock and empenho balances even though
		// their rows are filtered out below.
		List<RefeicaoPlanejada> refeicoes = findRefeicoes(planejamento);

		// Fills the stock cache for every product met before any meal is processed, so the updates
		// below always find a balance.
		createMapsQtdEstoque(refeicoes, mapIngredienteQtdEstoque, mapPreparacaoQtdEstoque);

		for (final RefeicaoPlanejada refeicao : refeicoes) {

			for (final CardapioPreparacao cardapioPreparacao : refeicao.getCardapioPreparacoes()) {
				final CardapioPreparacaoPlanejado cardapioPreparacaoPlanejado = (CardapioPreparacaoPlanejado) cardapioPreparacao;

				final List<CardapioPreparacaoTipoServico> cardapioPreparacaoTipoServicos = cardapioPreparacaoPlanejado
						.getCardapioPreparacaoTipoServicos();

				BigDecimal estimativaProdutos = BigDecimal.ZERO;
				BigDecimal estimativaPreparacoes = BigDecimal.ZERO;

				// Splits the people counts by the service type's tipoInsumoBaixa: services marked
				// PRODUTO add to estimativaPreparacoes, which drives the per-ingredient branch,
				// and all others add to estimativaProdutos, which drives the whole-preparation
				// branch. With 80 people on a PRODUTO service and 20 on another, the totals are 80
				// and 20.
				for (final CardapioPreparacaoTipoServico cardapioPreparacaoTipoServico : cardapioPreparacaoTipoServicos) {
					final BigDecimal estimativaPessoas = new BigDecimal(cardapioPreparacaoTipoServico.getQtdPessoas()
							.intValue());

					final TipoServico tipoServico = cardapioPreparacaoTipoServico.getTipoServico();

					if (ServicoTipoInsumo.PRODUTO.equals(tipoServico.getTipoInsumoBaixa())) {
						estimativaPreparacoes = estimativaPreparacoes.add(estimativaPessoas);
					} else {
						estimativaProdutos = estimativaProdutos.add(estimativaPessoas);
					}
				}

				PreparacaoLocalPlanejadaBean preparacaoLocal = (PreparacaoLocalPlanejadaBean) cardapioPreparacao
						.getPreparacao();

				// Both totals are sums of integer-valued BigDecimals with scale zero, so equals
				// against ZERO acts like a numeric comparison here.
				if (!estimativaProdutos.equals(BigDecimal.ZERO)) {
					subLista = montarItemRelatorioQuantidadePreparacao(preparacaoLocal,
							(CardapioPlanejadoBean) refeicao.getCardapioPlanejado(), estimativaProdutos,
							qtdPreparacaoUtilizada);
					if (subLista != null && !subLista.isEmpty()
							&& isPlanejamentoSelecionado(refeicao, cardapiosPlanejado)) {
						pedidosQuantidades.addAll(subLista);
					}
				}
				if (!estimativaPreparacoes.equals(BigDecimal.ZERO)) {
					// Collects the empenhos of this preparation's ingredients only; they become
					// supplier rows when the meal belongs to this week.
					final Set<Empenho> empenhosUtilizados = new HashSet<Empenho>();
					subLista = montarItensRelatorioQuantidadeProduto(preparacaoLocal,
							(CardapioPlanejadoBean) refeicao.getCardapioPlanejado(), mapEmpenhoQuantidade,
							mapIngredienteQtdEstoque, estimativaPreparacoes, empenhosUtilizados);

					if (empenhosUtilizados != null && !empenhosUtilizados.isEmpty()
							&& isPlanejamentoSelecionado(refeicao, cardapiosPlanejado)) {
						// Rows go into a HashSet, so supplier rows that are equal under their own
						// equals are kept once across preparations.
						pedidosFornecedores.addAll(montarRelatorioFornecedor(empenhosUtilizados));
					}

					if (subLista != null && !subLista.isEmpty()
							&& isPlanejamentoSelecionado(refeicao, cardapiosPlanejado)) {
						pedidosQuantidades.addAll(subLista);
					}
				}
			}
		}

		relatorio.setPedidosQuantidades(pedidosQuantidades);
		relatorio.setPedidosFornecedores(new ArrayList<PedidoSemanalFornecedorRelatorio>(pedidosFornecedores));

		// Sorting must come first, because grouping only merges neighbouring rows.
		ordenarRelatorios(relatorio);
		agrupaRelatorioPedidoSemanal(relatorio);

		return relatorio;
	}

	private boolean isPlanejamentoSelecionado(RefeicaoPlanejada refeicao,
			List<CardapioPlanejadoBean> cardapiosPlanejado) {
		// Relies on the day menu held by the meal being equal to one of the seven menus collected
		// from the planning.
		return cardapiosPlanejado.contains(refeicao.getCardapioPlanejado());
	}

	private void createMapsQtdEstoque(List<RefeicaoPlanejada> refeicoes,
			Map<ProdutoLocal, BigDecimal> mapIngredienteQtdEstoque,
			Map<PreparacaoLocal, BigDecimal> mapPreparacaoQtdEstoque) {
		// Computes stock once per preparation and once per ingredient product across all meals; a
		// key already present is not recomputed, so later steps work on one running balance per
		// product.
		for (final Refeicao refeicao : refeicoes) {
			for (final CardapioPreparacao cardapioPreparacao : refeicao.getCardapioPreparacoes()) {
				PreparacaoLocal preparacao = cardapioPreparacao.getPreparacao();

				if (mapPreparacaoQtdEstoque.get(preparacao) == null) {
					BigDecimal qtdEstoque = calcularQuantidadeEstoquePreparacao(preparacao);
					mapPreparacaoQtdEstoque.put(preparacao, qtdEstoque);
				}

				for (final IngredientePreparacao ingredientePreparacao : preparacao.getIngredientesPreparacao()) {
					final ProdutoLocal ingrediente = (ProdutoLocal) ingredientePreparacao.getProduto();
					if (mapIngredienteQtdEstoque.get(ingrediente) == null) {
						BigDecimal qtdEstoque = calcularQuantidadeEstoqueProduto(ingrediente);
						mapIngredienteQtdEstoque.put(ingrediente, qtdEstoque);
					}
				}
			}
		}
	}

	private List<PedidoSemanalFornecedorRelatorio> montarRelatorioFornecedor(Set<Empenho> empenhos) {
		final List<PedidoSemanalFornecedorRelatorio> fornecedores = new ArrayList<PedidoSemanalFornecedorRelatorio>();

		for (final Empenho empenho : empenhos) {
			final Fornecedor fornecedor = empenho.getFornecedor();
			final String fone1 = fornecedor.getTelefone1();
			final String fone2 = fornecedor.getTelefone2();
			// Phones are joined as "first, second" only when the first is present. "1111" and
			// "2222" give "1111, 2222"; when the first is null or empty, the field is empty even
			// if the second is set.
			String fones = (fone1 != null && !"".equals(fone1)) ? fone1 : "";
			if (!"".equals(fones)) {
				fones += (fone2 != null && !"".equals(fone2)) ? ", " + fone2 : "";
			}
			fornecedores.add(new PedidoSemanalFornecedorRelatorio(empenho.getNumeroEmpenho(), fornecedor.getFornecedor(),
					fones));
		}
		return fornecedores;
	}

	private List<QuantidadePedidoRelatorio> montarItensRelatorioQuantidadeProduto(PreparacaoLocal preparacaoLocal,
			CardapioPlanejadoBean cardapioPlanejadoData, Map<ProdutoLocal, BigDecimal> mapEmpenhoQuantidade,
			Map<ProdutoLocal, BigDecimal> mapIngredienteQtdEstoque, BigDecimal estimativaPessoas,
			Set<Empenho> empenhosUtilizados) {

		// For each ingredient row, the stock is the running balance before this use, the need is
		// the gross quantity times people divided by the preparation's yield, and the red flag
		// marks needs that stock plus empenho cannot cover.
		boolean vermelho = false;
		final List<QuantidadePedidoRelatorio> lista = new ArrayList<QuantidadePedidoRelatorio>();
		final List<IngredientePreparacao> ingredientes = preparacaoLocal.getIngredientesPreparacao();
		QuantidadePedidoRelatorio itemRelatorio = null;
		String numerosEmpenhos = "";
		BigDecimal quantidadeNecessaria = BigDecimal.ZERO;
		BigDecimal estoque = BigDecimal.ZERO;
		BigDecimal necessidadeSemEstoque = BigDecimal.ZERO;

		for (final IngredientePreparacao ingrediente : ingredientes) {
			vermelho = false;
			final ProdutoLocal produto = (ProdutoLocal) ingrediente.getProduto();

			// Not null here, because createMapsQtdEstoque went through the same meals first.
			estoque = mapIngredienteQtdEstoque.get(produto);

			// A gross quantity of 0.15 with 120 people and a yield of 10 gives 0.15 × 120 / 10 =
			// 1.8, rounded by mc.
			quantidadeNecessaria = ingrediente.getQuantidadeBruta().multiply(estimativaPessoas)
					.divide(preparacaoLocal.getRendimento(), mc);

			// The running stock is reduced at once, so the next meal using this product sees what
			// is left; this row still shows the value read before.
			atualizaEstoqueProduto(mapIngredienteQtdEstoque, produto, quantidadeNecessaria);

			// The part stock cannot supply, at two decimals and never below zero: a need of 1.8
			// with stock 0.5 gives 1.30, and with stock 3 it gives 0.00.
			necessidadeSemEstoque = quantidadeNecessaria.subtract(estoque);
			necessidadeSemEstoque = necessidadeSemEstoque.setScale(2, BigDecimal.ROUND_HALF_UP);
			necessidadeSemEstoque = NumberUtils.max(necessidadeSemEstoque, BigDecimal.ZERO);

			final Set<Empenho> empenhos = new HashSet<Empenho>();

			empenhos.addAll(empenhoManager.findEmpenhosALiquidar(produto));

			empenhosUtilizados.addAll(empenhos);

			final UnidadeMedida unidadeMedida = produto.getUnidadeMedida();
			final String abrUnidadeMedida = unidadeMedida != null ? unidadeMedida.getAbreviacaoUnidadeMedida() : "";
			BigDecimal qtdeEmpenhada = BigDecimal.ZERO;

			// With empenhos, the remaining balance is compared with the uncovered need, so a
			// balance of 1.00 against a need of 1.30 is red; the balance is then reduced for later
			// meals. Without empenhos, every ingredient row is red, even one fully covered by
			// stock.
			if (empenhos != null && !empenhos.isEmpty()) {
				numerosEmpenhos = getEmpenhos(empenhos);
				qtdeEmpenhada = mapEmpenhoQuantidade.get(produto);

				if (qtdeEmpenhada == null) {
					qtdeEmpenhada = BigDecimal.ZERO;
				}

				qtdeEmpenhada = qtdeEmpenhada.setScale(2, BigDecimal.ROUND_HALF_UP);

				// verifica se é vermelho ou não para o empenho
				if (qtdeEmpenhada.compareTo(necessidadeSemEstoque) < 0) {
					vermelho = true;
				}

				atualizaEmpenhoProduto(mapEmpenhoQuantidade, produto, necessidadeSemEstoque);
			} else {
				// não tem empenho
				vermelho = true;
				numerosEmpenhos = "";
			}

			// verifica se o estoque esta negativo
			if (estoque.compareTo(BigDecimal.ZERO) < 0) {
				estoque = BigDecimal.ZERO;
			}

			final Date data = cardapioPlanejadoData.getData();

			// The row shows the need, the stock before this use and the empenho balance before
			// this use.
			itemRelatorio = new QuantidadePedidoRelatorio(produto.getDescricao(), abrUnidadeMedida,
					quantidadeNecessaria, estoque, qtdeEmpenhada, numerosEmpenhos, data, vermelho);
			lista.add(itemRelatorio);
		}
		return lista;
	}

	private void atualizaEmpenhoProduto(final Map<ProdutoLocal, BigDecimal> mapEmpenhosProdutos,
			final ProdutoLocal produto, final BigDecimal necessidadeReal) {
		// A product with no recorded balance counts as zero. A need at or above the balance
		// empties it; otherwise the difference stays, so a balance of 5 and a need of 1.3 leave
		// 3.7.
		BigDecimal saldoEmpenho = mapEmpenhosProdutos.get(produto);

		if (saldoEmpenho == null) {
			saldoEmpenho = BigDecimal.ZERO;
		}

		if (necessidadeReal.compareTo(saldoEmpenho) >= 0) {
			// já que não é suficiente, atualiza o saldo do empenho para zero.
			mapEmpenhosProdutos.put(produto, BigDecimal.ZERO);
		} else { // se o saldo do empenho for positivo, reescreve no mapa.
			final BigDecimal diferenca = saldoEmpenho.subtract(necessidadeReal);
			mapEmpenhosProdutos.put(produto, diferenca);
		}
	}

	private void atualizaEstoqueProduto(final Map<ProdutoLocal, BigDecimal> mapIngredienteQtdEstoque,
			final ProdutoLocal produto, final BigDecimal quantidadeNecessaria) {
		// Follows the same rule as for empenhos, but the balance must already be in the map: stock
		// 2 and need 1.8 leave 0.2, while need 2.5 leaves 0.
		final BigDecimal saldoEstoque = mapIngredienteQtdEstoque.get(produto);
		if (quantidadeNecessaria.compareTo(saldoEstoque) >= 0) {
			// já que não suficiente atualizar estoque para zero
			mapIngredienteQtdEstoque.put(produto, BigDecimal.ZERO);
		} else { // se o estoque for positivo, reescreve no mapa
			final BigDecimal diferenca = saldoEstoque.subtract(quantidadeNecessaria);
			mapIngredienteQtdEstoque.put(produto, diferenca);
		}
	}

	private void atualizaPreparacaoUtilizada(final Map<Long, BigDecimal> qtdPreparacaoUtilizada,
			final PreparacaoLocalPlanejada preparacao, final BigDecimal quantidadeNecessaria) {
		// Keyed by the origin preparation's id, so planned copies of one preparation on different
		// days add to the same total; the first use stores the need and later ones are added to
		// it.
		BigDecimal quantidade = qtdPreparacaoUtilizada.get(preparacao.getOrigem().getId());
		if (quantidade != null) {
			quantidade = quantidade.add(quantidadeNecessaria);
			qtdPreparacaoUtilizada.put(preparacao.getOrigem().getId(), quantidade);
		} else {
			qtdPreparacaoUtilizada.put(preparacao.getOrigem().getId(), quantidadeNecessaria);
		}
	}

	private List<QuantidadePedidoRelatorio> montarItemRelatorioQuantidadePreparacao(
			PreparacaoLocalPlanejadaBean preparacaoLocal, CardapioPlanejadoBean cardapioPlanejado,
			BigDecimal estimativaPessoas, Map<Long, BigDecimal> qtdPreparacaoUtilizada) {

		final List<QuantidadePedidoRelatorio> lista = new ArrayList<QuantidadePedidoRelatorio>();

		// Stock for a whole preparation is read fresh on each call, not from the cache, then
		// reduced by what earlier rows of this report took from the same origin. Stock 10 with 4
		// used earlier leaves 6, and a need of 3.13 is then not red.
		BigDecimal estoque = calcularQuantidadeEstoquePreparacao(preparacaoLocal);

		final BigDecimal quantidadeJaUtilizada = qtdPreparacaoUtilizada.get(preparacaoLocal.getOrigem().getId());
		if (quantidadeJaUtilizada != null) {
			estoque = estoque.subtract(quantidadeJaUtilizada);
		}

		if (estoque.compareTo(BigDecimal.ZERO) < 0) {
			estoque = BigDecimal.ZERO;
		}

		// The quotient is rounded half up to two decimals: 125 / 40 = 3.125 gives 3.13.
		BigDecimal quantidadeNecessaria = estimativaPessoas.divide(preparacaoLocal.getRendimentoMedio(),
				MathContext.DECIMAL64);
		quantidadeNecessaria = quantidadeNecessaria.setScale(2, BigDecimal.ROUND_HALF_UP);
		// Whole-preparation rows have nothing to receive and no empenho numbers.
		final BigDecimal quantidadeReceber = BigDecimal.ZERO;
		final Date data = cardapioPlanejado.getData();
		boolean vermelho = false;

		final UnidadeMedida unidadeMedida = preparacaoLocal.getUnidadeMedida();
		final String abrUnidadeMedida = unidadeMedida != null ? unidadeMedida.getAbreviacaoUnidadeMedida() : "";

		if (quantidadeNecessaria.compareTo(estoque) > 0) {
			vermelho = true;
		}

		final QuantidadePedidoRelatorio itemRelatorio = new QuantidadePedidoRelatorio(preparacaoLocal.getDescricao(),
				abrUnidadeMedida, quantidadeNecessaria, estoque, quantidadeReceber, "", data, vermelho);
		lista.add(itemRelatorio);

		// Recorded after the row is built, so this row shows the stock before its own use.
		atualizaPreparacaoUtilizada(qtdPreparacaoUtilizada, preparacaoLocal, quantidadeNecessaria);

		return lista;
	}

	/**
	 * Joins empenho numbers with ", ", in the order the set iterates; an empty set gives an empty
	 * string.
	 */
	private String getEmpenhos(Set<Empenho> empenhos) {
		final StringBuffer buffer = new StringBuffer();
		if (empenhos != null) {
			final List<Empenho> listEmpenhos = new ArrayList<Empenho>(empenhos);
			final int size = empenhos.size();
			for (int i = 0; i < size; i++) {
				if (i + 1 < size) {
					buffer.append(listEmpenhos.get(i).getNumeroEmpenho());
					buffer.append(", ");
				} else {
					buffer.append(listEmpenhos.get(i).getNumeroEmpenho());
				}
			}
		}
		return buffer.toString();
	}

	private List<CardapioPlanejadoBean> getCardapiosPlanejados(Planejamento planejamento) {
		List<CardapioPlanejadoBean> cardapios = new ArrayList<CardapioPlanejadoBean>();

		final CardapioSemanalPlanejado cardapioSemanalPlanejado = planejamento.getCardapioSemanal();
		GregorianCalendar data = new GregorianCalendar();
		data.setTime(planejamento.getData());

		// Starts at the planning's Monday and stops on reaching Monday again, so the list holds
		// the seven day menus from Monday to Sunday.
		do {
			cardapios.add(getCardapio(cardapioSemanalPlanejado, data));
			data.roll(Calendar.DAY_OF_YEAR, 1);
		} while (data.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY);

		return cardapios;
	}

	private CardapioPlanejadoBean getCardapio(CardapioSemanalPlanejado cardapioSemanalPlanejado,
			GregorianCalendar data) {
		// Maps Calendar's day of the week onto DiaSemana; the default branch is not reached for
		// the seven values DAY_OF_WEEK takes.
		switch (data.get(Calendar.DAY_OF_WEEK)) {
		case Calendar.SUNDAY:
			return (CardapioPlanejadoBean) cardapioSemanalPlanejado.getCardapio(DiaSemana.DOMINGO);
		case Calendar.MONDAY:
			return (CardapioPlanejadoBean) cardapioSemanalPlanejado.getCardapio(DiaSemana.SEGUNDA);
		case Calendar.TUESDAY:
			return (CardapioPlanejadoBean) cardapioSemanalPlanejado.getCardapio(DiaSemana.TERCA);
		case Calendar.WEDNESDAY:
			return (CardapioPlanejadoBean) cardapioSemanalPlanejado.getCardapio(DiaSemana.QUARTA);
		case Calendar.THURSDAY:
			return (CardapioPlanejadoBean) cardapioSemanalPlanejado.getCardapio(DiaSemana.QUINTA);
		case Calendar.FRIDAY:
			return (CardapioPlanejadoBean) cardapioSemanalPlanejado.getCardapio(DiaSemana.SEXTA);
		case Calendar.SATURDAY:
			return (CardapioPlanejadoBean) cardapioSemanalPlanejado.getCardapio(DiaSemana.SABADO);
		default:
			return null;
		}
	}

	public GregorianCalendar getDataPlanejamentoProximaSemana() {
		// Moves forward at least one day before testing, so today is skipped even when it is a
		// Monday.
		GregorianCalendar data = new GregorianCalendar();

		do {
			data.add(Calendar.DAY_OF_YEAR, 1);
		} while (data.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY);
		return data;
	}

	private GregorianCalendar getDataPlanejadaSemanalAtual() {
		GregorianCalendar data = new GregorianCalendar();

		// Returns today when it is Monday, otherwise the latest Monday before it.
		while (data.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
			data.add(Calendar.DAY_OF_YEAR, -1);
		}
		return data;
	}

	/**
	 * Calcula a quantidade desse produto no estoque que é a soma de todos os
	 * itens de produto de todos os itens de estoque desse produto.
	 */
	private BigDecimal calcularQuantidadeEstoqueProduto(final ProdutoLocal produtoLocal) {
		// One item in boxes with factor 12 and 3 boxes in stock, plus another with factor 1 and 5
		// units, gives 3 × 12 + 5 = 41.
		final Set<ItemProduto> itensProdutos = produtoLocal.getItemProdutos();
		BigDecimal quantidadeEstoque = BigDecimal.ZERO;

		for (final ItemProduto itemProduto : itensProdutos) {
			final Set<ItemEstoque> itensEstoque = itemProduto.getItemEstoques();

			for (final ItemEstoque itemEstoque : itensEstoque) {
				final BigDecimal fatorMultiplicativo = itemProduto.getEmbalagem().getFatorMultiplicativo();
				quantidadeEstoque = quantidadeEstoque.add(itemEstoque.getQtdeEstoque().multiply(fatorMultiplicativo));
			}
		}
		return quantidadeEstoque;
	}

	/**
	 * Calcula a quantidade em estoque da preparação original, somando os itens
	 * de estoque do item de produto correspondente a ela.
	 */
	private BigDecimal calcularQuantidadeEstoquePreparacao(final PreparacaoLocal preparacao) {
		BigDecimal soma = BigDecimal.ZERO;

		// The argument must be a planned preparation; its stock is read through the ItemProduto
		// that preparacaoLocalService returns for its origin.
		PreparacaoLocal preparacaoOriginal = ((PreparacaoLocalPlanejada) preparacao).getOrigem();

		ItemProduto itemProduto = preparacaoLocalService.findItemProdutoByPreparacao(preparacaoOriginal);

		Set<ItemEstoque> itensEstoque = itemProduto.getItemEstoques();

		for (final ItemEstoque itemEstoque : itensEstoque) {
			final BigDecimal fatorMultiplicativo = itemProduto.getEmbalagem().getFatorMultiplicativo();
			soma = soma.add(itemEstoque.getQtdeEstoque().multiply(fatorMultiplicativo));
		}
		return soma;
	}

	/**
	 * Ordena listas por considerando a data e o nome do produto após a
	 * quantificação gerada pelo estimador.<br>
	 * Ordena listas de fornecedores por número de empenho
	 */
	private void ordenarRelatorios(final PedidoSemanalRelatorio relatorios) {
		final List<PedidoSemanalFornecedorRelatorio> pedidosFornecedores = relatorios.getPedidosFornecedores();
		final List<QuantidadePedidoRelatorio> pedidosQuantidades = relatorios.getPedidosQuantidades();

		// Rows sort by getDataOrdenar and then by product description, both ascending.
		Collections.sort(pedidosQuantidades, new Comparator<QuantidadePedidoRelatorio>() {
			public int compare(QuantidadePedidoRelatorio o1, QuantidadePedidoRelatorio o2) {
				int compare = o1.getDataOrdenar().compareTo(o2.getDataOrdenar());
				if (compare == 0) {
					compare = o1.getDescricaoProduto().compareTo(o2.getDescricaoProduto());
				}
				return compare;
			}
		});

		// Supplier rows sort by the natural order of their empenho number.
		Collections.sort(pedidosFornecedores, new Comparator<PedidoSemanalFornecedorRelatorio>() {
			public int compare(PedidoSemanalFornecedorRelatorio o1, PedidoSemanalFornecedorRelatorio o2) {
				return o1.getEmpenho().compareTo(o2.getEmpenho());
			}
		});
	}

	/**
	 * Agrupa a lista de pedidos de quantidade deixando um elemento como
	 * espelho de todos com a mesma descrição do produto usado na preparação
	 */
	private void agrupaRelatorioPedidoSemanal(final PedidoSemanalRelatorio relatorio) {

		// Merges runs of adjacent rows with the same description. The needs are summed, stock and
		// the quantity to receive come from the run's first row, and the run's last row object
		// carries these values, so rows A 2, A 3, B 1 become A 5 and B 1.
		final List<QuantidadePedidoRelatorio> itensAgrupados = new ArrayList<QuantidadePedidoRelatorio>();
		QuantidadePedidoRelatorio atual;
		QuantidadePedidoRelatorio anterior = null;
		QuantidadePedidoRelatorio novo;
		BigDecimal somaNecessidade = BigDecimal.ZERO;
		BigDecimal quantidadeReceber = null;
		BigDecimal quantidadeEstoque = null;
		final List<QuantidadePedidoRelatorio> pedidosQuantidades = relatorio.getPedidosQuantidades();

		// Without this return, the final block would act on a null anterior.
		if (pedidosQuantidades.isEmpty()) {
			return;
		}

		for (Iterator<QuantidadePedidoRelatorio> iterator = pedidosQuantidades.iterator(); iterator.hasNext();) {
			atual = iterator.next();

			if (anterior == null) {
				somaNecessidade = atual.getQuantidadeTotalNecessaria();
				quantidadeReceber = atual.getQuantidadeReceber();
				quantidadeEstoque = atual.getQuantidadeEstoque();
			} else {

				if (anterior.getDescricaoProduto().equals(atual.getDescricaoProduto())) {
					somaNecessidade = somaNecessidade.add(atual.getQuantidadeTotalNecessaria());
				} else {
					novo = anterior;
					novo.setQuantidadeTotalNecessaria(somaNecessidade);
					novo.setQuantidadeReceber(quantidadeReceber);
					novo.setQuantidadeEstoque(quantidadeEstoque);
					itensAgrupados.add(novo);

					somaNecessidade = atual.getQuantidadeTotalNecessaria();
					quantidadeReceber = atual.getQuantidadeReceber();
					quantidadeEstoque = atual.getQuantidadeEstoque();
				}
			}

			anterior = atual;
		}

		// Closes the last run, which the loop never closes.
		novo = anterior;
		novo.setQuantidadeTotalNecessaria(somaNecessidade);
		novo.setQuantidadeReceber(quantidadeReceber);
		novo.setQuantidadeEstoque(quantidadeEstoque);
		itensAgrupados.add(novo);

		relatorio.setPedidosQuantidades(itensAgrupados);
	}

	public CardapioPreparacaoTipoServico createCardapioPreparacaoTipoServico(
			CardapioPreparacaoPlanejado cardapioPreparacaoPlanejado, TipoServico tipoServico) {
		// A new unsaved link with zero people, to be filled in by the caller.
		final CardapioPreparacaoTipoServicoBean ret = new CardapioPreparacaoTipoServicoBean();
		ret.setCardapioPreparacaoPlanejado(cardapioPreparacaoPlanejado);
		ret.setTipoServico(tipoServico);
		ret.setQtdPessoas(0);
		return ret;
	}

	public static void resolveLazy(final CardapioSemanalPlanejado cardapioSemanal) {
		// Touches every day menu, meal and preparation link so their lazy associations are loaded
		// before the entities leave this bean.
		for (final DiaSemana diaSemana : DiaSemana.values()) {
			final Cardapio cardapio = cardapioSemanal.getCardapio(diaSemana);

			for (final Refeicao refeicao : cardapio.getRefeicoes()) {
				resolveLazy(refeicao);
			}
		}
	}

	private static void resolveLazyRefeicaoNaoPlanejada(final Refeicao refeicao) {
		// For meals outside a planning, preparation links are handled as plain CardapioPreparacao
		// and their cost is read.
		for (final CardapioPreparacao cardapioPreparacao : refeicao.getCardapioPreparacoes()) {
			resolveLazy(cardapioPreparacao);
		}

		// Calling size() is what loads the lazy collection; the value itself is discarded.
		refeicao.getTipoRefeicao().getServicos().size();
	}

	private static void resolveLazy(final CardapioPreparacao cardapioPreparacao) {
		PreparacaoLocalServiceBean.resolveLazy(cardapioPreparacao.getPreparacao());
		cardapioPreparacao.getCusto();
	}

	public static void resolveLazy(final Refeicao refeicao) {
		// Every preparation link must be a CardapioPreparacaoPlanejado; the cast selects the
		// overload that also loads the service-type people counts.
		for (final CardapioPreparacao cardapioPreparacao : refeicao.getCardapioPreparacoes()) {
			resolveLazy((CardapioPreparacaoPlanejado) cardapioPreparacao);
		}

		refeicao.getTipoRefeicao().getServicos().size();
	}

	private static void resolveLazy(final CardapioPreparacaoPlanejado cardapioPreparacao) {
		PreparacaoLocalServiceBean.resolveLazy(cardapioPreparacao.getPreparacao());
		cardapioPreparacao.getCardapioPreparacaoTipoServicos().size();
	}

	public CardapioPreparacaoPlanejado createCardapioPreparacaoPlanejado(PreparacaoLocal base) {
		CardapioPreparacaoPlanejadoBean ret = new CardapioPreparacaoPlanejadoBean();
		CopiadorCardapio copiadorPlanejamento = new CopiadorCardapio(new PlanejadoCardapioInstancer(),
				preparacaoLocalService);

		// Reloads the base preparation so the copier reads a managed entity; the returned link is
		// not persisted.
		base = em.find(PreparacaoLocalBean.class, base.getId());
		ret.setPreparacao(copiadorPlanejamento.createPreparacao(base));

		return ret;
	}

	/**
	 * Este método tem o objetico de filtrar os tipos de
	 * refeições de modo que só as permitidas por tipo mais prioritario somente,
	 * evitando os outros tipos.
	 * 
	 * O tipo de refeição mais prioritario é o que tem a maior quantidade de
	 * pessoas.
	 */
	@Override
	public List<Refeicao> getRefeicoesPermitidasVisualizacao(List<Refeicao> refeicoes) {

		// With an active user the list is returned unchanged; preparations are filtered only when
		// there is none.
		if (usuarioManager.getUsuarioAtivo() != null) {
			return refeicoes;
		}

		final List<Refeicao> lista = new ArrayList<Refeicao>(refeicoes.size());

		for (final Refeicao refeicao : refeicoes) {
			// Meals with a single preparation are never filtered.
			if (refeicao.getCardapioPreparacoes().size() > 1) {
				final BigDecimal total = getQtdeTotalPessoas(refeicao);

				// Holds one preparation per product group; each later preparation of the same
				// group is weighed against the one held.
				final Map<Integer, CardapioPreparacao> map = new TreeMap<Integer, CardapioPreparacao>();
				final List<CardapioPreparacao> listaRemove = new ArrayList<CardapioPreparacao>();

				for (final CardapioPreparacao cp : refeicao.getCardapioPreparacoes()) {
					final CardapioPreparacaoPlanejado corrente = (CardapioPreparacaoPlanejado) cp;
					if (map.size() > 0) {

						if (map.containsKey(corrente.getPreparacao().getGrupoProduto().getIdGrupoProduto())) {
							// Nothing is removed when the total is zero, which also keeps the
							// division below from running.
							if (!total.equals(BigDecimal.ZERO)) {
								CardapioPreparacao first = map.get(corrente.getPreparacao().getGrupoProduto()
										.getIdGrupoProduto());

								final BigDecimal cem = BigDecimal.valueOf(100);
								final BigDecimal vinte = BigDecimal.valueOf(20);
								BigDecimal result = getQtdePessoas(corrente).divide(total, 4, BigDecimal.ROUND_HALF_UP)
										.multiply(cem);
								// The share is a percentage of the meal's total and the bound works
								// out to 20: a preparation serving under 20 % of the meal is
								// dropped, so 30 of 100 stays and 10 of 100 is dropped.
								if (result.compareTo(vinte.multiply(cem.divide(cem, BigDecimal.ROUND_HALF_UP))) == -1) {
									listaRemove.add(cp);
								}

								// The held preparation is tested too; if it falls below the bound,
								// it is removed and the current one takes its place for the group.
								// With a total of 100, a held preparation at 10 and a current one
								// at 90, the held one is dropped and the current one kept.
								result = getQtdePessoas((CardapioPreparacaoPlanejado) first)
										.divide(total, 4, BigDecimal.ROUND_HALF_UP).multiply(cem);
								if (result.compareTo(vinte.multiply(cem.divide(cem, BigDecimal.ROUND_HALF_UP))) == -1) {
									listaRemove.add(first);
									map.remove(first.getPreparacao().getGrupoProduto().getIdGrupoProduto());
									map.put(corrente.getPreparacao().getGrupoProduto().getIdGrupoProduto(), cp);
								}
							}

						} else {
							map.put(corrente.getPreparacao().getGrupoProduto().getIdGrupoProduto(), cp);
						}
					} else {
						map.put(corrente.getPreparacao().getGrupoProduto().getIdGrupoProduto(), cp);
					}

				}

				// Removes from the meal object itself, so the caller's meals are changed as well
				// as returned.
				refeicao.removeCardapioPreparacao(listaRemove);

			}
			lista.add(refeicao);
		}

		return lista;
	}

	private BigDecimal getQtdeTotalPessoas(Refeicao refeicao) {
		// Returns zero for meals with one preparation or fewer; otherwise it adds each link's
		// service-type-1 count.
		BigDecimal total = BigDecimal.ZERO;

		if (refeicao.getCardapioPreparacoes().size() > 1) {
			for (final CardapioPreparacao cp : refeicao.getCardapioPreparacoes()) {
				final CardapioPreparacaoPlanejado cpp = (CardapioPreparacaoPlanejado) cp;
				total = total.add(getQtdePessoas(cpp));
			}
		}
		return total;
	}

	private BigDecimal getQtdePessoas(CardapioPreparacaoPlanejado cpp) {
		BigDecimal qtde = BigDecimal.ZERO;
		// Only links whose service type id is 1 count; all others are ignored.
		for (final CardapioPreparacaoTipoServico cpts : cpp.getCardapioPreparacaoTipoServicos()) {
			if (cpts.getTipoServico().getIdTipoServico() == 1) {
				qtde = qtde.add(BigDecimal.valueOf(cpts.getQtdPessoas()));
			}
		}
		return qtde;
	}

	@Override
	public Refeicao findRefeicao(Long id) {
		final Refeicao refeicao = em.find(RefeicaoBean.class, id);
		// A plain meal goes through the non-planned walk, since its links need not be planned
		// ones.
		resolveLazyRefeicaoNaoPlanejada(refeicao);
		return refeicao;
	}

	@Override
	public Refeicao findRefeicaoPlanejada(Long id) {
		final Refeicao refeicao = em.find(RefeicaoPlanejadaBean.class, id);
		resolveLazy(refeicao);
		return refeicao;
	}

	@Override
	public Preparacao findPreparacaoPlanejada(Long id) {
		final PreparacaoLocalPlanejadaBean preparacao = em.find(PreparacaoLocalPlanejadaBean.class, id);
		resolveLazy(preparacao);

		return preparacao;
	}

	private static void resolveLazy(final Preparacao preparacao) {
		// Reads each ingredient's cost and product so they are loaded.
		for (IngredientePreparacao ingrediente : preparacao.getIngredientesPreparacao()) {
			ingrediente.getCusto();
			ingrediente.getProduto().getProduto();
		}
	}

	@Override
	public Cardapio findCardapioPlanejado(Long id) {
		final Cardapio cardapio = em.find(CardapioPlanejadoBean.class, id);
		resolveLazy(cardapio.getRefeicoes());
		return cardapio;
	}

	@Override
	public Integer estimarQuantidadeServida(Refeicao refeicao, Expediente expediente) {

		final StringBuilder query = new StringBuilder("select ex.dataExpediente, ");
		// Chooses the ControleRefeicoesBean column that matches the meal type.
		if (refeicao.getTipoRefeicao().getTipoRefeicaoDescricao() == TipoRefeicaoDescricao.CAFE) {
			query.append(" cf.qtdeCafe ");
		}
		if (refeicao.getTipoRefeicao().getTipoRefeicaoDescricao() == TipoRefeicaoDescricao.ALMOCO) {
			query.append(" cf.qtdeAlmoco ");
		}

		if (refeicao.getTipoRefeicao().getTipoRefeicaoDescricao() == TipoRefeicaoDescricao.JANTAR) {
			query.append(" cf.qtdeJantar ");
		}

		if (refeicao.getTipoRefeicao().getTipoRefeicaoDescricao() == TipoRefeicaoDescricao.LANCHE) {
			query.append(" cf.qtdeLanche ");
		}

		if (refeicao.getTipoRefeicao().getTipoRefeicaoDescricao() == TipoRefeicaoDescricao.LANCHE_BORDO) {
			query.append(" cf.qtdeLanchesBordo ");
		}
		if (refeicao.getTipoRefeicao().getTipoRefeicaoDescricao() == TipoRefeicaoDescricao.CEIA) {
			query.append(" cf.qtdeCeia ");
		}
		if (refeicao.getTipoRefeicao().getTipoRefeicaoDescricao() == TipoRefeicaoDescricao.COLACAO) {
			query.append(" cf.qtdeColacao ");
		}
		if (refeicao.getTipoRefeicao().getTipoRefeicaoDescricao() == TipoRefeicaoDescricao.CAFE_HOSPITALAR) {
			query.append(" cf.qtdeCafeLeito ");
		}
		if (refeicao.getTipoRefeicao().getTipoRefeicaoDescricao() == TipoRefeicaoDescricao.ALMOCO_HOSPITALAR) {
			query.append(" cf.qtdeAlmocoLeito ");
		}
		if (refeicao.getTipoRefeicao().getTipoRefeicaoDescricao() == TipoRefeicaoDescricao.JANTAR_HOSPITALAR) {
			query.append(" cf.qtdeJantarLeito ");
		}
		query.append(" from ExpedienteBean ex, cylaza_base.model.bean.ControleRefeicoesBean cf where cf.data = ex.dataExpediente and ex.dataExpediente >= :dataInicial and ex.dataExpediente < :dataFinal and ex.tipoExpediente = :tipoExpediente");

		final Calendar cal = Calendar.getInstance();

		cal.setTime(expediente.getDataExpediente());
		// The window is the three months before the expediente day, including the start and
		// excluding the day itself, limited to the same tipoExpediente.
		cal.add(Calendar.MONTH, -3);

		final Query q = em.createQuery(query.toString());
		q.setParameter("dataInicial", cal.getTime(), TemporalType.DATE);
		q.setParameter("dataFinal", expediente.getDataExpediente());
		q.setParameter("tipoExpediente", expediente.getTipoExpediente());

		final List<Object[]> result = q.getResultList();

		return calcQtdPessoas(result, expediente);
	}

	private int calcQtdPessoas(List<Object[]> resultList, Expediente expediente) {

		final Calendar cal = Calendar.getInstance();
		cal.setTime(expediente.getDataExpediente());

		// Averages only the rows that fall on the same weekday as the expediente, with integer
		// division: past Wednesdays of 100, 110 and 121 give 331 / 3 = 110. The result is at least
		// 1, since no matching rows or an average of zero both give 1.
		final int diaSemana = cal.get(Calendar.DAY_OF_WEEK);

		BigInteger qtd = BigInteger.ZERO;
		int count = 0;
		int ret;
		for (final Object[] result : resultList) {
			final Date data = (Date) result[0];

			cal.setTime(data);

			if (cal.get(Calendar.DAY_OF_WEEK) == diaSemana) {
				// The selected column must come back as Integer for this cast.
				final Integer qtdRef = (Integer) result[1];

				qtd = qtd.add(BigInteger.valueOf(qtdRef.intValue()));
				count++;
			}
		}

		if (count == 0) {
			ret = 1;
		} else {
			ret = qtd.divide(BigInteger.valueOf(count)).intValue();
			if (ret == 0) {
				return 1;
			}
		}

		return ret;

	}

	private static void resolveLazy(final List<Refeicao> refeicoes) {
		// Each meal goes through the planned walk, so all of them must be planned meals.
		for (final Refeicao refeicao : refeicoes) {
			resolveLazy(refeicao);
		}
	}

	private List<RefeicaoPlanejada> findRefeicoes(Planejamento planejamento) {
		final Calendar cal = Calendar.getInstance();
		cal.setTime(planejamento.getData());
		// The upper bound is one week after the planning's start, exclusive; the lower bound is
		// today, also exclusive, so today's meals and those of days already past are left out.
		cal.add(Calendar.WEEK_OF_YEAR, 1);

		final StringBuilder queryString = new StringBuilder();
		queryString.append("select ref from CardapioPlanejadoBean cp");
		queryString.append(" inner join cp.refeicoes ref");
		queryString.append(" where cp.data < :data");
		queryString.append("   and cp.data > :hoje");
		queryString.append(" order by cp.data");
		Query query = em.createQuery(queryString.toString());

		query.setParameter("data", cal.getTime(), TemporalType.DATE);
		query.setParameter("hoje", Calendar.getInstance().getTime(), TemporalType.DATE);
		return query.getResultList();
	}

	@Override
	public List<Long> findIdsRefeicoes(Planejamento planejamento) {
		// Ids of the same meals the order report uses, in the same order.
		List<RefeicaoPlanejada> refeicoes = findRefeicoes(planejamento);

		List<Long> idsRefeicoes = new ArrayList<Long>();

		for (RefeicaoPlanejada refeicao : refeicoes) {
			idsRefeicoes.add(refeicao.getIdRefeicao());
		}

		return idsRefeicoes;
	}
}
