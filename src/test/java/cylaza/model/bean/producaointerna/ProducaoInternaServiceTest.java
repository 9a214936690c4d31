/*
 * Starts one embedded container for the whole class, builds a planned week around the cake, then
 * checks pending internal productions, ready-product entries, confirmation and the search for
 * confirmed productions. The tests share static state and run in name order: a reads the pending
 * list, b records pudim entries, both c tests confirm or reject bolo productions, and d reads the
 * confirmation that c_confirmarProducaoInterna stored. Under NAME_ASCENDING,
 * c_confirmarForaDoFechamento runs before c_confirmarProducaoInterna.
 */
package cylaza.model.bean.producaointerna;

import static cylaza.Fixtures.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.ejb.embeddable.EJBContainer;
import javax.naming.InitialContext;

import org.apache.commons.lang.time.DateUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import cylaza.Dados;
import cylaza.Start;
import cylaza.exceptions.DataFechamentoInvalidoException;
import cylaza.model.bean.*;
import cylaza.model.bean.cardapio.CardapioPreparacao;
import cylaza.model.bean.cardapio.CardapioSemanal;
import cylaza.model.bean.cardapio.DiaSemana;
import cylaza.model.bean.cardapio.Refeicao;
import cylaza.model.bean.entrada.EntradaProdutoProntoManager;
import cylaza.model.bean.entrada.ItemEntradaProdutoPronto;
import cylaza.model.bean.insumo.EmbalagemBean;
import cylaza.model.bean.insumo.ItemProdutoBean;
import cylaza.model.bean.insumo.ProdutoLocalBean;
import cylaza.model.bean.planejamento.*;
import cylaza.model.bean.preguia.PreGuiaBean;
import cylaza.model.bean.preguia.StatusPreGuia;
import cylaza.model.bean.preparacao.PreparacaoLocalBean;
import cylaza.model.manager.CardapioService;
import cylaza.model.manager.PlanejamentoService;
import cylaza.model.manager.producaointerna.ProducaoInternaService;
import cylaza.model.manager.producaointerna.ProdutoProntoFilter;

import cylaza_base.model.bean.*;

/**
 * Internal production on a planning built through the weekly-menu and planning beans:
 * a ready product "Bolo de milho" (2 kg of fuba, 20 people, fuba portion 0.1 kg with 50 of energy
 * and 2 of sodium per portion) planned Monday to Thursday, the closing month open on Monday's month.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ProducaoInternaServiceTest {

	private static EJBContainer container;
	private static Dados dados;
	private static ProducaoInternaService service;
	private static EntradaProdutoProntoManager entradaManager;
	private static PlanejamentoService planejamentoService;
	private static Date segunda, terca;
	private static NutrienteBean energia, sodio;
	private static PreparacaoLocalBean bolo, pudim;
	private static ItemProdutoBean itemBolo, itemPudim;
	/**
	 * Set by c_confirmarProducaoInterna and read by d_producaoConfirmada; it stays null if that
	 * test fails.
	 */
	private static Integer idProducao;

	@BeforeClass
	public static void iniciar() throws Exception {
		container = Start.iniciar();
		InitialContext ctx = new InitialContext();
		dados = (Dados) ctx.lookup("DadosBean/local");
		service = (ProducaoInternaService) ctx.lookup("ProducaoInternaServiceBean/local");
		entradaManager = (EntradaProdutoProntoManager) ctx.lookup("EntradaProdutoProntoManagerBean/local");
		planejamentoService = (PlanejamentoService) ctx.lookup("PlanejamentoServiceBean/local");
		CardapioService cardapioService = (CardapioService) ctx.lookup("CardapioServiceBean/local");

		guest();
		// Starting from today at midnight, the loop advances at least one day, so segunda is the
		// next Monday strictly after today, a week ahead when today is Monday.
		Calendar cal = DateUtils.truncate(Calendar.getInstance(), Calendar.DATE);
		do {
			cal.add(Calendar.DAY_OF_MONTH, 1);
		} while (cal.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY);
		segunda = cal.getTime();
		terca = dia(1);
		// Opens the closing month on segunda's month, so the entries and productions dated in that
		// month are accepted.
		fechamentoAntes(segunda);

		GrupoProdutoBean grupo = dados.salvar(new GrupoProdutoBean());
		UnidadeMedidaBean kg = kg();
		EmbalagemBean embalagem = embalagem("1");
		energia = nutriente("Energia", null, false);
		sodio = nutriente("Sodio", "5", false);

		// Portion 0.1 kg gives the per-portion nutrient values below; the 4.00 average cost is set
		// afterwards through merge, whose returned managed copy replaces the local reference.
		ProdutoLocalBean fuba = produto("Fuba", grupo, kg, "0.1", null);
		fuba.setCustoUnitarioMedio(new BigDecimal("4.00"));
		fuba = dados.atualizar(fuba);
		valor(fuba.getId(), energia, "50");
		valor(fuba.getId(), sodio, "2");
		// A single stock item of 10 kg fuba is shared by every pre-guia saved at the end.
		ItemEstoqueBean estoqueFuba = new ItemEstoqueBean();
		estoqueFuba.setItemProduto(itemProduto("FUBA", fuba, embalagem));
		estoqueFuba.setQtdeEstoque(BigDecimal.TEN);
		dados.salvar(estoqueFuba);

		// Yield 20 from 2 kg of fuba. The energy value 99 is stored up front so
		// c_confirmarProducaoInterna can check that confirmation replaces it.
		bolo = dados.salvar(preparacao("Bolo de milho", grupo, kg, "20", fuba, "2"));
		valor(bolo.getId(), energia, "99");
		itemBolo = itemProduto("BOLO DE MILHO", bolo, embalagem);
		// This barcode is what d_producaoConfirmada reads back as codigoBarrasPreparacao.
		itemBolo.setCodigoBarras("789100");
		itemBolo = dados.atualizar(itemBolo);
		// Same recipe as the cake but never planned; it only receives direct entries in b and
		// serves as a filter that matches nothing in d.
		pudim = dados.salvar(preparacao("Pudim", grupo, kg, "20", fuba, "2"));
		itemPudim = itemProduto("PUDIM", pudim, embalagem);

		// Production takes in a preparation and writes off products; consumption takes in and
		// writes off products. Only the production service's rows turn out pending.
		TipoServicoBean producao = servico("Producao", null, ServicoTipoInsumo.PREPARACAO, ServicoTipoInsumo.PRODUTO);
		TipoServicoBean consumo = servico("Consumo", null, ServicoTipoInsumo.PRODUTO, ServicoTipoInsumo.PRODUTO);
		TipoRefeicaoBean almoco = new TipoRefeicaoBean();
		almoco.setDescricao("Almoco");
		almoco.setOrdemExibicao(1);
		almoco.setTipoRefeicaoDescricao(TipoRefeicaoDescricao.ALMOCO);
		almoco.setRefeicaoDisponibilidade(Disponibilidade.DISPONIVEL);
		// Both services are attached to the meal type so the planning can give each a headcount.
		almoco.getServicos().addAll(Arrays.asList(producao, consumo));
		dados.salvar(almoco);

		// The weekly menu serves the cake at Monday to Thursday lunch.
		CardapioSemanal semana = cardapioService.createCardapioSemanal();
		semana.setNome("Semana do bolo");
		for (DiaSemana d : Arrays.asList(DiaSemana.SEGUNDA, DiaSemana.TERCA, DiaSemana.QUARTA, DiaSemana.QUINTA)) {
			CardapioPreparacao cp = cardapioService.createCardapioPreparacao();
			cp.setPreparacao(bolo);
			cp.setServico(BigDecimal.ONE);
			// The cake goes into the first meal of each of the four days, one serving each.
			semana.getCardapio(d).getRefeicoes().get(0).addCardapioPreparacao(cp);
		}
		// The planning screen offers the saved menus, read back with their meal types' services.
		semana = cardapioService.findCardapioSemanalById(cardapioService.saveCardapioSemanal(semana, expedientes(TipoExpediente.NORMAL)));

		Planejamento planejamento = planejamentoService.createPlanejamento();
		planejamento.setData(segunda);
		// The planning works on a copy of the saved menu, which is then attached to it.
		CardapioSemanalPlanejado planejado = planejamentoService.copyCardapio(planejamento, semana);
		planejamento.setCardapioSemanal(planejado);
		// Headcounts: Monday production 150, Monday consumption 40, Tuesday 90, Wednesday 60,
		// Thursday 0.
		servir(planejado, DiaSemana.SEGUNDA, producao, 150);
		servir(planejado, DiaSemana.SEGUNDA, consumo, 40);
		servir(planejado, DiaSemana.TERCA, producao, 90);
		servir(planejado, DiaSemana.QUARTA, producao, 60);
		servir(planejado, DiaSemana.QUINTA, producao, 0);
		// No expedientes are passed; the plan only needs the menu's headcounts.
		planejamentoService.savePlanejamento(planejamento, new ArrayList<Expediente>());

		// Each pre-guia is written off except Wednesday's, which stays PENDENTE. Together with the
		// headcounts, this decides which days end up pending.
		preGuia(planejado, DiaSemana.SEGUNDA, producao, StatusPreGuia.BAIXADA, estoqueFuba);
		preGuia(planejado, DiaSemana.SEGUNDA, consumo, StatusPreGuia.BAIXADA, estoqueFuba);
		preGuia(planejado, DiaSemana.TERCA, producao, StatusPreGuia.BAIXADA, estoqueFuba);
		preGuia(planejado, DiaSemana.QUARTA, producao, StatusPreGuia.PENDENTE, estoqueFuba);
		preGuia(planejado, DiaSemana.QUINTA, producao, StatusPreGuia.BAIXADA, estoqueFuba);
	}

	@AfterClass
	public static void encerrar() {
		container.close();
	}

	/** Only produced services with people and a written-off pre-guia are pending, by date. */
	@Test
	public void a_pendentes() {
		List<ItemProducaoInterna> itens = service.findItemsProducaoInternaPendentes();
		// Trace: Monday production (150, written off) and Tuesday (90, written off) qualify.
		// Monday consumption is the wrong service, Wednesday's pre-guia is only pending, and
		// Thursday has 0 people, giving 2 items ordered by date.
		assertEquals(2, itens.size());
		assertEquals(segunda, itens.get(0).getData());
		assertEquals(150, itens.get(0).getCardapioPreparacaoTipoServico().getQtdPessoas().intValue());
		assertEquals(bolo.getId(), itens.get(0).getPreparacao().getId());
		assertEquals(terca, itens.get(1).getData());
		assertEquals(90, itens.get(1).getCardapioPreparacaoTipoServico().getQtdPessoas().intValue());

		List<ItemProducaoInterna> deTerca = service.findItemsProducaoInternaPendentesByData(terca);
		assertEquals(1, deTerca.size());
		assertEquals(90, deTerca.get(0).getCardapioPreparacaoTipoServico().getQtdPessoas().intValue());

		// Creating the stock item for the cake resolves to the cake's own packaged item, itemBolo.
		ItemEstoque itemEstoque = service.criaItemEstoque(itens.get(0));
		assertEquals(itemBolo.getId(), ((ItemProdutoBean) itemEstoque.getItemProduto()).getId());
	}

	/** Two entries: each is recorded and the averages cover every entry of the product. */
	@Test
	public void b_entradaProdutoProntoMediaDasEntradas() throws Exception {
		// Three pudim entries: 10 units at yield 10.0006 with energy 40, 30 at yield 14 with
		// sodium 1.0375, and 20 at yield 16 with energy 100, spread over two documents and two
		// dates.
		ItemEntradaProdutoPronto dez = itemEntrada(itemPudim, "10", "10.0006", energia, "40");
		ItemEntradaProdutoPronto trinta = itemEntrada(itemPudim, "30", "14", sodio, "1.0375");
		entradaManager.realizarEntradaProdutoPronto(segunda, "Doc", Arrays.asList(dez, trinta));
		entradaManager.realizarEntradaProdutoPronto(terca, "Doc 2", Arrays.asList(itemEntrada(itemPudim, "20", "16", energia, "100")));

		assertEquals(3, contarEntradas(itemPudim));
		PreparacaoLocalBean lido = dados.buscar(PreparacaoLocalBean.class, pudim.getId());
		// (10 x 10.0006 + 30 x 14 + 20 x 16) / 60
		assertEquals(0, new BigDecimal("14").compareTo(lido.getRendimentoMedioRaw()));
		// Only the three pudim entries exist at this point, so the minimum over every entry is the
		// first item's yield, kept with its four decimals.
		assertEquals(0, new BigDecimal("10.0006").compareTo((BigDecimal) dados.consultar(
				"select min(i.rendimento) from ItemEntradaProdutoProntoBean i").get(0)));
		// energy (10 x 40 + 20 x 100) / 60 (the item without it counts as zero); sodium 30 x 1.0375 / 60,
		// from the first entry's value read back with its four decimals
		assertNutrientes(pudim, "40", "0.5188");
	}

	/** Confirming a pending item stores its entry, yield and nutrients and recomputes the product. */
	@Test
	public void c_confirmarProducaoInterna() throws Exception {
		// The first pending item on Monday is the 150-person cake production.
		ItemProducaoInterna item = service.findItemsProducaoInternaPendentesByData(segunda).get(0);
		ItemEstoque itemEstoque = service.criaItemEstoque(item);
		itemEstoque.setQtdeEstoque(new BigDecimal("12.5"));
		((ItemEstoqueBean) itemEstoque).setDataValidade(dia(5));
		ProducaoInterna producao = service.confirmarProducaoInterna(item, itemEstoque);
		idProducao = producao.getId();

		// the entry: current closing month, signed-in user, organisation, and its stock item stored
		Calendar mes = Calendar.getInstance();
		mes.setTime(segunda);
		// Joins each entry item to its entry header to read the closing month, user and
		// organisation along with the stored stock item.
		List<?> entrada = dados.consultar("select e.mesFechamento, e.anoFechamento, e.usuario.login, e.organizacaoMilitar,"
				+ " i.itemEstoque.itemProduto.id, i.itemEstoque.qtdeEstoque from ItemEntradaBean i join i.entrada e"
				+ " where i.itemEstoque.itemProduto.id = ?1", itemBolo.getId());
		assertEquals(1, entrada.size());
		Object[] e = (Object[]) entrada.get(0);
		// "guest" is the login the fixture saved; the month is segunda's, counted from 1 as the
		// closing month is.
		assertEquals(Arrays.asList(mes.get(Calendar.MONTH) + 1, mes.get(Calendar.YEAR), "guest", "OM", itemBolo.getId()),
				Arrays.asList(e).subList(0, 5));
		assertEquals(0, new BigDecimal("12.5").compareTo((BigDecimal) e[5]));

		// 150 people over 12.5 kg; value = ingredient cost per kilo 8.00 / 2 kg
		assertEquals(0, new BigDecimal("12").compareTo(producao.getRendimento()));
		assertEquals(0, new BigDecimal("4").compareTo(producao.getItemEntradaProdutoPronto().getValor()));
		assertEquals(0, new BigDecimal("12.5").compareTo(producao.getQuantidade()));
		assertEquals(segunda, producao.getDataProducao());
		PreparacaoLocalBean lido = dados.buscar(PreparacaoLocalBean.class, bolo.getId());
		// This is the cake's only entry, so its average yield equals this production's 12.
		assertEquals(0, new BigDecimal("12").compareTo(lido.getRendimentoMedioRaw()));
		// per capita of the planned cake: 20 portions x 50 / 20 people and 20 x 2 / 20; the old 99 is gone
		assertNutrientes(bolo, "50", "2");

		// Monday's item leaves the pending list and Tuesday's remains.
		List<ItemProducaoInterna> pendentes = service.findItemsProducaoInternaPendentes();
		assertEquals(1, pendentes.size());
		assertEquals(terca, pendentes.get(0).getData());
	}

	/** Error path: a production dated outside the closing month records nothing and stays pending. */
	@Test
	public void c_confirmarForaDoFechamento() throws Exception {
		ItemProducaoInterna t = service.findItemsProducaoInternaPendentesByData(terca).get(0);
		// Forty days after Monday always falls in a later month than Monday's, since no month is
		// longer than 31 days.
		ItemProducaoInterna foraDoMes = new ItemProducaoInterna(t.getCardapioPreparacaoTipoServico(), dia(40), t.getPreparacao());
		ItemEstoque itemEstoque = service.criaItemEstoque(foraDoMes);
		itemEstoque.setQtdeEstoque(BigDecimal.TEN);
		// Equal entry counts before and after show that the rejected confirmation stored no entry.
		long antes = contarEntradas(itemBolo);
		try {
			service.confirmarProducaoInterna(foraDoMes, itemEstoque);
			fail("production outside the closing month was accepted");
		} catch (DataFechamentoInvalidoException e) {
			// expected
		}
		assertEquals(antes, contarEntradas(itemBolo));
		// The rejected attempt leaves Tuesday's item pending.
		assertEquals(1, service.findItemsProducaoInternaPendentesByData(terca).size());
	}

	/** Confirmed productions by description and dates, and one by id with its nutrients. */
	@Test
	public void d_producaoConfirmada() {
		// An empty filter applies no condition and returns the one confirmed production.
		List<ProducaoInterna> todas = service.findProducaoInternaConfirmada(new ProdutoProntoFilter());
		assertEquals(1, todas.size());
		assertEquals("BOLO DE MILHO", todas.get(0).getDescricaoPreparacao());
		assertEquals("789100", todas.get(0).getCodigoBarrasPreparacao());
		assertEquals(dia(5), todas.get(0).getDataVencimento());
		assertEquals(0, new BigDecimal("12.5").compareTo(todas.get(0).getQuantidade()));

		// The lowercase "milho" matches "BOLO DE MILHO", so the test expects description matching
		// to ignore case. A start date after the production day, or an end date before it,
		// excludes the production.
		assertEquals(1, service.findProducaoInternaConfirmada(filtro("milho", segunda, segunda)).size());
		assertEquals(0, service.findProducaoInternaConfirmada(filtro("pudim", null, null)).size());
		assertEquals(0, service.findProducaoInternaConfirmada(filtro(null, dia(1), null)).size());
		assertEquals(0, service.findProducaoInternaConfirmada(filtro(null, null, dia(-1))).size());

		ProducaoInterna producao = service.findProducaoInternaConfirmadaById(idProducao);
		assertEquals(2, producao.getNutrientes().size());
		// The test expects sodium first among the confirmed production's nutrients, with 2, then
		// energy with 50.
		assertEquals(sodio, producao.getNutrientes().get(0).getNutriente());
		assertEquals(0, new BigDecimal("2").compareTo(producao.getNutrientes().get(0).getValorNutriente()));
		assertEquals(0, new BigDecimal("50").compareTo(producao.getNutrientes().get(1).getValorNutriente()));
	}

	/**
	 * Counts days from segunda, so it must not be called before segunda is set.
	 */
	private static Date dia(int dias) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(segunda);
		cal.add(Calendar.DAY_OF_MONTH, dias);
		return cal.getTime();
	}

	private static ProdutoProntoFilter filtro(String descricao, Date inicio, Date fim) {
		ProdutoProntoFilter filtro = new ProdutoProntoFilter();
		filtro.setDescricaoPreparacao(descricao);
		filtro.setDataInicial(inicio);
		filtro.setDataFinal(fim);
		return filtro;
	}

	/**
	 * Counts entry items of every kind whose stock item refers to the given packaged item.
	 */
	private static long contarEntradas(ItemProdutoBean item) {
		return (Long) dados.consultar("select count(i) from ItemEntradaBean i where i.itemEstoque.itemProduto.id = ?1",
				item.getId()).get(0);
	}

	private static void assertNutrientes(PreparacaoLocalBean preparacao, String energiaEsperada, String sodioEsperado) {
		// Ordering by nutrient name puts "Energia" before "Sodio", so index 0 is energy and index
		// 1 is sodium. Exactly two rows are required.
		List<?> valores = dados.consultar("select n.valorNutriente from ProdutoNutrienteBean n where n.produto = ?1"
				+ " order by n.nutriente.nutriente", preparacao.getId());
		assertEquals(2, valores.size());
		assertEquals(0, new BigDecimal(energiaEsperada).compareTo((BigDecimal) valores.get(0)));
		assertEquals(0, new BigDecimal(sodioEsperado).compareTo((BigDecimal) valores.get(1)));
	}

	/**
	 * Builds an unsaved ready-product entry item with the given stock quantity, unit value 1,
	 * yield and a single nutrient value; the entry manager saves it.
	 */
	private static ItemEntradaProdutoPronto itemEntrada(ItemProdutoBean itemProduto, String quantidade,
			String rendimento, NutrienteBean nutriente, String valor) {
		ItemEstoqueBean itemEstoque = new ItemEstoqueBean();
		itemEstoque.setItemProduto(itemProduto);
		itemEstoque.setQtdeEstoque(new BigDecimal(quantidade));
		itemEstoque.setValorAtual(BigDecimal.ONE);
		ItemEntradaProdutoPronto item = entradaManager.createItemEntradaProdutoPronto();
		item.setItemEstoque(itemEstoque);
		item.setRendimento(new BigDecimal(rendimento));
		ProdutoProntoNutriente ppn = entradaManager.createProdutoProntoNutriente();
		ppn.setNutriente(nutriente);
		ppn.setValorNutriente(new BigDecimal(valor));
		item.addNutriente(ppn);
		return item;
	}

	private static void servir(CardapioSemanalPlanejado planejado, DiaSemana dia, TipoServicoBean tipoServico, int pessoas) {
		// Assumes the day's first meal holds the cake as its first preparation, as the menu set up
		// in iniciar does.
		CardapioPreparacaoPlanejado cpp = (CardapioPreparacaoPlanejado) refeicao(planejado, dia).getCardapioPreparacoes().get(0);
		CardapioPreparacaoTipoServico cpts = planejamentoService.createCardapioPreparacaoTipoServico(cpp, tipoServico);
		cpts.setQtdPessoas(pessoas);
		cpp.addCardapioPreparacaoTipoServico(cpts);
	}

	private static Refeicao refeicao(CardapioSemanalPlanejado planejado, DiaSemana dia) {
		return planejado.getCardapio(dia).getRefeicoes().get(0);
	}

	/**
	 * Each pre-guia requests 1 from the shared fuba stock for one day's first meal and one
	 * service; its status decides whether that day can be pending.
	 */
	private static void preGuia(CardapioSemanalPlanejado planejado, DiaSemana dia, TipoServicoBean tipoServico,
			StatusPreGuia status, ItemEstoque itemEstoque) {
		PreGuiaBean pg = new PreGuiaBean();
		pg.setRefeicaoPlanejada(refeicao(planejado, dia));
		pg.setTipoServico(tipoServico);
		pg.setStatus(status);
		pg.setItemEstoque(itemEstoque);
		pg.setQtdSolicitada(BigDecimal.ONE);
		dados.salvar(pg);
	}

	/**
	 * Saves a packaged item with the given description and packaging for a product or preparation.
	 */
	private static ItemProdutoBean itemProduto(String descricao, InsumoLocal produto, EmbalagemBean embalagem) {
		ItemProdutoBean item = new ItemProdutoBean();
		item.setItemProduto(descricao);
		item.setProduto(produto);
		item.setEmbalagem(embalagem);
		return dados.salvar(item);
	}

}
