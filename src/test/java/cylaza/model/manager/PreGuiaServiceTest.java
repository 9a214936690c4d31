/*
 * Integration tests of PreGuiaService, run against an embedded EJB container that is started once
 * per class and reached through JNDI lookups. Each test builds its own products, lots and menu
 * with cenario(), then a planning with planejar(). The planning is read back from the database
 * before the service is called. The tests check the items proposed for a planning, saving and
 * querying pre-guias, the write-off against stock, and write-offs that fail. Lots are tracked by
 * letter through Cenario.nomes, so expected lots and quantities can be compared as short strings.
 */
package cylaza.model.manager;

import static cylaza.Fixtures.*;
import static org.junit.Assert.*;

import java.math.BigDecimal;
import java.util.*;

import javax.ejb.embeddable.EJBContainer;
import javax.naming.InitialContext;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import cylaza.Dados;
import cylaza.Start;
import cylaza.model.bean.*;
import cylaza.model.bean.cardapio.*;
import cylaza.model.bean.insumo.*;
import cylaza.model.bean.planejamento.*;
import cylaza.model.bean.preguia.*;
import cylaza.model.bean.preparacao.*;
import cylaza_base.model.bean.*;

/**
 * Requisition items of a planning, saving and querying pre-guias, write-off. Each test
 * builds its own products, stock lots, weekly menu and planning (Monday: one preparation of two
 * ingredients, 50 people through a PRODUTO service and 90 through a PREPARACAO service).
 */
public class PreGuiaServiceTest {

	/**
	 * Shared by every test and closed in fechar, so data saved by earlier tests stays in the same
	 * database.
	 */
	static EJBContainer container;
	static Dados dados;
	static PreGuiaService preGuias;
	static PlanejamentoService planejamentos;
	static CardapioService cardapios;
	static TipoServicoBean servProduto, servPreparacao;
	static GrupoProdutoBean grupo;
	static UnidadeMedidaBean unidade;
	/**
	 * Weeks that planejar adds after the coming Monday, incremented on each call. The first
	 * planning falls one week after that Monday, and each later one a week further on, so no two
	 * plannings in a run share a date.
	 */
	static int semana = 1;

	/** One scenario: stock lots by name, the preparation and its two products. */
	static class Cenario {
		/**
		 * Stock lots keyed by letter; nomes maps each saved lot id back to its letter, so pedido
		 * and the write-off check can print lots by letter.
		 */
		Map<String, ItemEstoqueBean> lotes = new HashMap<String, ItemEstoqueBean>();
		Map<Long, String> nomes = new HashMap<Long, String>();
		ProdutoLocalBean arroz, feijao;
		PreparacaoLocalBean preparacao;
		ItemProdutoBean ipArroz, ipFeijao, ipPronto;
		CardapioSemanal cardapio;
	}

	@BeforeClass
	public static void iniciar() throws Exception {
		container = Start.iniciar();
		InitialContext ctx = new InitialContext();
		dados = (Dados) ctx.lookup("DadosBean/local");
		preGuias = (PreGuiaService) ctx.lookup("PreGuiaServiceBean/local");
		planejamentos = (PlanejamentoService) ctx.lookup("PlanejamentoServiceBean/local");
		cardapios = (CardapioService) ctx.lookup("CardapioServiceBean/local");
		// The write-off test expects the recorded user's login to be "guest".
		guest();
		// The write-off tests rely on this: a date in the current month is accepted, while one a
		// month earlier throws DataBaixaInvalidaException.
		fechamentoAntes(new Date());
		// The PRODUTO service is expected to draw on the raw ingredients, and the PREPARACAO
		// service on the ready preparation itself.
		servProduto = servico(null, TipoServicoDescricao.CONSUMO_IMEDIATO, null, ServicoTipoInsumo.PRODUTO);
		servPreparacao = servico(null, TipoServicoDescricao.REGENERACAO, null, ServicoTipoInsumo.PREPARACAO);
		TipoRefeicaoBean almoco = new TipoRefeicaoBean();
		almoco.setDescricao("Almoco");
		almoco.setOrdemExibicao(1);
		almoco.setTipoRefeicaoDescricao(TipoRefeicaoDescricao.ALMOCO);
		almoco.setRefeicaoDisponibilidade(Disponibilidade.DISPONIVEL);
		// Lunch offers both services, which planejar attaches to the Monday preparation.
		almoco.getServicos().add(servProduto);
		almoco.getServicos().add(servPreparacao);
		dados.salvar(almoco);
		grupo = dados.salvar(new GrupoProdutoBean());
		unidade = kg();
	}

	@AfterClass
	public static void fechar() {
		container.close();
	}

	/**
	 * The average price set here reappears on each written-off item: 25 for rice, 8 for beans and
	 * 3 for the ready preparation.
	 */
	static ItemProdutoBean itemProduto(InsumoLocal produto, String fator, String precoMedio) {
		ItemProdutoBean ip = new ItemProdutoBean();
		ip.setItemProduto(produto.getDescricao());
		ip.setProduto(produto);
		ip.setEmbalagem(embalagem(fator));
		ip.setPrecoMedio(new BigDecimal(precoMedio));
		return dados.salvar(ip);
	}

	/**
	 * Creates a lot of the given number of packages that expires diasValidade days from now. The
	 * expiry date decides which lots are drawn first.
	 */
	static void lote(Cenario c, String nome, ItemProdutoBean ip, int pacotes, int diasValidade) {
		ItemEstoqueBean ie = new ItemEstoqueBean();
		ie.setItemProduto(ip);
		ie.setQtdeEstoque(new BigDecimal(pacotes));
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, diasValidade);
		ie.setDataValidade(cal.getTime());
		dados.salvar(ie);
		c.lotes.put(nome, ie);
		// The id is read after the save, so the letter can be found again from any lot that the
		// service returns.
		c.nomes.put(ie.getIdItemEstoque(), nome);
	}

	/**
	 * Rice (correction 1.3, 2 kg net per 10 people, 5 kg packages: lots X 3 and Y 1 valid in 10
	 * days, Z 2 valid in 30), beans (2 kg packages, 0.6 kg net, lot W 1) and the ready preparation
	 * (average yield 40 people, 1-unit packages, lot R 5); a weekly menu serving it on Monday.
	 */
	static Cenario cenario() throws Exception {
		Cenario c = new Cenario();
		c.arroz = produto("Arroz", grupo, unidade, null, "1.3");
		c.feijao = produto("Feijao", grupo, unidade, null, "1");
		// The recipe serves 10 people from 2 kg of rice and 0.6 kg of beans.
		PreparacaoLocalBean prep = preparacao("Arroz e feijao", grupo, unidade, "10", c.arroz, "2", c.feijao, "0.6");
		// The yield is used only for the ready preparation: 90 people / 40 = 2.25 units.
		prep.setRendimentoMedio(new BigDecimal(40));
		c.preparacao = dados.salvar(prep);
		c.ipArroz = itemProduto(c.arroz, "5", "25");
		c.ipFeijao = itemProduto(c.feijao, "2", "8");
		// Packages the preparation itself as a stock item, so the PREPARACAO service has lot R to
		// draw on.
		c.ipPronto = itemProduto(prep, "1", "3");
		lote(c, "X", c.ipArroz, 3, 10);
		lote(c, "Y", c.ipArroz, 1, 10);
		lote(c, "Z", c.ipArroz, 2, 30);
		lote(c, "W", c.ipFeijao, 1, 10);
		lote(c, "R", c.ipPronto, 5, 10);

		CardapioSemanal cs = cardapios.createCardapioSemanal();
		cs.setNome("Semana");
		CardapioPreparacao cp = cardapios.createCardapioPreparacao();
		cp.setPreparacao(prep);
		// Adds the preparation to Monday's first meal; segunda reads the same position back.
		cs.getCardapio(DiaSemana.SEGUNDA).getRefeicoes().get(0).addCardapioPreparacao(cp);
		// saveCardapioSemanal returns an id, and the menu is reloaded so the scenario holds its
		// persisted form.
		c.cardapio = cardapios.findCardapioSemanalById(cardapios.saveCardapioSemanal(cs, expedientes(TipoExpediente.NORMAL)));
		return c;
	}

	/** A saved planning of the scenario's menu on a future Monday, read back as a client would. */
	static Planejamento planejar(Cenario c) {
		Calendar cal = Calendar.getInstance();
		// Moves to the coming Monday, or stays on today if today is a Monday.
		while (cal.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
			cal.add(Calendar.DATE, 1);
		}
		cal.add(Calendar.DATE, 7 * semana++);
		Planejamento p = planejamentos.createPlanejamento();
		p.setData(cal.getTime());
		// The planning gets its own copy of the menu; its entries are the planned subtype cast to
		// below.
		p.setCardapioSemanal(planejamentos.copyCardapio(p, c.cardapio));
		CardapioPreparacaoPlanejado cpp = (CardapioPreparacaoPlanejado) segunda(p).getCardapioPreparacoes().get(0);
		cpp.getCardapioPreparacaoTipoServicos().add(planejamentos.createCardapioPreparacaoTipoServico(cpp, servProduto));
		cpp.getCardapioPreparacaoTipoServicos().add(planejamentos.createCardapioPreparacaoTipoServico(cpp, servPreparacao));
		// The indexes follow the order of the adds above: index 0 is PRODUTO with 50 people, index
		// 1 is PREPARACAO with 90.
		cpp.getCardapioPreparacaoTipoServicos().get(0).setQtdPessoas(50);
		cpp.getCardapioPreparacaoTipoServicos().get(1).setQtdPessoas(90);
		p = planejamentos.savePlanejamento(p, new ArrayList<Expediente>());
		// The planning is reloaded by id, so the tests work on persisted state rather than on the
		// object that was saved.
		return planejamentos.findPlanejamentoById(p.getIdPlanejamento());
	}

	static Refeicao segunda(Planejamento p) {
		return p.getCardapioSemanal().getCardapio(DiaSemana.SEGUNDA).getRefeicoes().get(0);
	}

	/**
	 * Matches items by insumo id. If none matches, it throws an AssertionError naming the product,
	 * so the test fails with a readable message.
	 */
	static ItemPreGuia item(List<ItemPreGuia> itens, InsumoLocal insumo) {
		for (ItemPreGuia i : itens) {
			if (i.getInsumo().getId().equals(insumo.getId())) {
				return i;
			}
		}
		throw new AssertionError("no item for " + insumo.getDescricao());
	}

	/** Requested stock of an item as "lot=quantity" sorted by lot name, e.g. "X=2 Y=1". */
	static String pedido(Cenario c, Map<ItemEstoque, BigDecimal> mapa) {
		// A TreeMap orders the entries by letter, and its toString gives the "{X=2, Y=1}" form.
		TreeMap<String, String> ordenado = new TreeMap<String, String>();
		for (Map.Entry<ItemEstoque, BigDecimal> e : mapa.entrySet()) {
			ordenado.put(c.nomes.get(e.getKey().getIdItemEstoque()), num(e.getValue()));
		}
		return ordenado.toString();
	}

	static String num(BigDecimal b) {
		// Stripping zeros makes 2.0000 print as "2", and toPlainString keeps 10 from printing as
		// "1E+1".
		return b.stripTrailingZeros().toPlainString();
	}

	static BigDecimal estoque(Cenario c, String lote) {
		// Reloads the lot by id, so the quantity is the one held in the database and not the one
		// in the in-memory bean.
		return dados.buscar(ItemEstoqueBean.class, c.lotes.get(lote).getIdItemEstoque()).getQtdeEstoque();
	}

	static RefeicaoPlanejadaStatus status(Refeicao r) {
		return dados.buscar(RefeicaoPlanejadaBean.class, r.getIdRefeicao()).getStatus();
	}

	@Test
	public void itensPreGuiaPorServicoEmEmbalagens() throws Exception {
		Cenario c = cenario();
		// Three items are expected: rice and beans for the PRODUTO service, and the ready
		// preparation for the PREPARACAO service.
		List<ItemPreGuia> itens = preGuias.findItensPreGuia(planejar(c));

		assertEquals(3, itens.size());
		// rice: 1.3 x 2 x 50 / 10 = 13 kg; lot Y (earliest, smallest) gives 5 kg, X the other 8
		// rounded up to 10 kg: 1 and 2 packages of 5 kg; Z untouched
		ItemPreGuia arroz = item(itens, c.arroz);
		assertEquals("13", num(arroz.getQtdNecessaria()));
		assertEquals("{X=2, Y=1}", pedido(c, arroz.getItensSolicitados()));
		assertEquals(DiaSemana.SEGUNDA, arroz.getDiaSemana());
		assertSame(StatusPreGuia.PENDENTE, arroz.getStatusPreGuias());
		assertEquals(servProduto.getIdTipoServico(), arroz.getTipoServico().getIdTipoServico());
		// beans: 0.6 x 50 / 10 = 3 kg; W has 2 kg, the 1 kg short goes on the last lot rounded to
		// a package: 4 kg = 2 packages of 2 kg
		ItemPreGuia feijao = item(itens, c.feijao);
		assertEquals("3", num(feijao.getQtdNecessaria()));
		assertEquals("{W=2}", pedido(c, feijao.getItensSolicitados()));
		assertEquals("{W=2}", pedido(c, feijao.getItensQtdEstoque()));
		// ready preparation: 90 people / 40 = 2.25 units, rounded up to 3
		ItemPreGuia pronto = item(itens, c.preparacao);
		assertEquals("2.25", num(pronto.getQtdNecessaria()));
		assertEquals("{R=3}", pedido(c, pronto.getItensSolicitados()));
		assertEquals(servPreparacao.getIdTipoServico(), pronto.getTipoServico().getIdTipoServico());
	}

	@Test
	public void salvarEConsultarPreGuias() throws Exception {
		Cenario c = cenario();
		Planejamento a = planejar(c);
		// A second planning of the same menu, one week later, used further down to check that this
		// week's reservations are taken into account.
		Planejamento b = planejar(c);
		Refeicao refeicao = segunda(a);
		List<ItemPreGuia> itens = preGuias.findItensPreGuia(a);
		// the client zeroes the beans and adds one package of lot Z by hand
		for (Map.Entry<ItemEstoque, BigDecimal> w : item(itens, c.feijao).getItensSolicitados().entrySet()) {
			// The entry is changed in place, so the item list passed to salvarListaPreGuia carries
			// the zero.
			w.setValue(BigDecimal.ZERO);
		}
		ItemPreGuia manual = preGuias.createItemPreGuia(StatusPreGuia.PENDENTE);
		manual.setRefeicaoPlanejada(refeicao);
		manual.setTipoServico(servProduto);
		// The manual item asks for one package of lot Z, which the proposal left untouched.
		manual.addtItensSolicitados(c.lotes.get("Z"), BigDecimal.ONE, BigDecimal.TEN);
		itens.add(manual);
		preGuias.salvarListaPreGuia(a, itens);
		preGuias.salvarListaPreGuia(a, itens); // saving again replaces the pending ones

		List<PreGuia> salvas = preGuias.findPreGuiaByRefeicaoPlanejada(refeicao);
		// Four pre-guias: rice lots X and Y, ready lot R, and the manual Z. The zeroed beans
		// produce none, and the second save did not double the count.
		assertEquals(4, salvas.size());
		assertEquals(RefeicaoPlanejadaStatus.SOLICITADA, status(refeicao));
		// The two packages requested from X count as reserved.
		assertEquals("2", num(preGuias.getQuantidadeReservada(c.lotes.get("X"))));
		assertTrue(preGuias.checkPreGuiasPendentes());

		SelecionarPreGuiaFilter filtro = new SelecionarPreGuiaFilter();
		filtro.setStatus(StatusPreGuia.PENDENTE);
		filtro.setDataInicio(a.getData());
		filtro.setDataFim(a.getUltimoDia());
		List<ItemPreGuiaRefeicao> grupos = preGuias.findPreGuia(filtro);
		assertEquals(2, grupos.size());
		// The groups come in no fixed order, so the PRODUTO group is found by its service id. It
		// holds X, Y and Z; the other group holds R.
		int produto = grupos.get(0).getTipoServico().getIdTipoServico().equals(servProduto.getIdTipoServico()) ? 0 : 1;
		assertEquals(3, grupos.get(produto).getPreGuias().size());
		assertEquals(1, grupos.get(1 - produto).getPreGuias().size());
		assertEquals(refeicao.getIdRefeicao(), grupos.get(0).getRefeicaoPlanejada().getIdRefeicao());

		// next week's planning sees what this week reserved: rice lots Y 5-5=0, X 15-10=5, Z 10-5=5
		// kg; 13 kg needed: X 5, Z 5 and the 3 short on Z rounded to 5
		List<ItemPreGuia> seguinte = preGuias.findItensPreGuia(b);
		assertEquals("{X=1, Z=2}", pedido(c, item(seguinte, c.arroz).getItensSolicitados()));

		// a pre-guia written by hand, then changed, read back and removed
		PreGuia nova = preGuias.createPreGuia();
		nova.setRefeicaoPlanejada(refeicao);
		nova.setTipoServico(servPreparacao);
		nova.setItemEstoque(c.lotes.get("R"));
		nova.setQtdSolicitada(BigDecimal.ONE);
		nova.setStatus(StatusPreGuia.PENDENTE);
		preGuias.insertOrUpdate(Collections.singletonList(nova));
		// Five: the four saved above plus this one.
		assertEquals(5, preGuias.findPreGuiaByRefeicaoPlanejada(refeicao).size());
		Long id = nova.getId();
		PreGuia lida = preGuias.findPreGuiaById(id);
		lida.setQtdSolicitada(new BigDecimal(2));
		// The same call on a loaded pre-guia updates it instead of adding another.
		preGuias.insertOrUpdate(Collections.singletonList(lida));
		assertEquals("2", num(preGuias.findPreGuiaById(id).getQtdSolicitada()));
		assertEquals(refeicao.getIdRefeicao(), preGuias.findPreGuiaById(id).getRefeicaoPlanejada().getIdRefeicao());
		preGuias.removePreGuia(lida);
		// Back to the four from salvarListaPreGuia.
		assertEquals(4, preGuias.findPreGuiaByRefeicaoPlanejada(refeicao).size());
	}

	@Test
	public void efetuarBaixaConsomeLotesPorValidade() throws Exception {
		Cenario c = cenario();
		Planejamento a = planejar(c);
		Refeicao refeicao = segunda(a);
		// The proposed items are saved unchanged, giving the pre-guias that the write-off is
		// expected to link and mark BAIXADA.
		preGuias.salvarListaPreGuia(a, preGuias.findItensPreGuia(a));
		List<PreGuia> doDia = preGuias.findPreGuiaByRefeicaoPlanejada(refeicao);
		Map<ItemProduto, BigDecimal> necessidade = new HashMap<ItemProduto, BigDecimal>();
		// The needs are counted in packages, as the lot totals show: rice 2 (Y 1 to 0, X 3 to 2),
		// beans 1 (W 1 to 0), ready 3 (R 5 to 2).
		necessidade.put(c.ipArroz, new BigDecimal(2));
		necessidade.put(c.ipFeijao, BigDecimal.ONE);
		necessidade.put(c.ipPronto, new BigDecimal(3));
		SaidaBean saida = new SaidaBean();
		saida.setDataInclusao(new Date());

		preGuias.efetuarBaixa(saida, refeicao, necessidade, doDia);

		// rice: Y (valid in 10 days, 1 package) first, then X (same validity, 3); Z (30 days) kept
		assertEquals("0", num(estoque(c, "Y")));
		assertEquals("2", num(estoque(c, "X")));
		assertEquals("2", num(estoque(c, "Z")));
		assertEquals("0", num(estoque(c, "W")));
		assertEquals("2", num(estoque(c, "R")));
		assertEquals(RefeicaoPlanejadaStatus.ABATIDA, status(refeicao));
		PreGuiaSaidaService ligacoes = (PreGuiaSaidaService) new InitialContext().lookup("PreGuiaSaidaServiceBean/local");
		// Every pre-guia of the day must point to this same exit.
		Long idSaida = ligacoes.findSaidaByPreGuia(doDia.get(0).getId()).getSaida().getIdSaida();
		for (PreGuia pg : doDia) {
			assertEquals(idSaida, ligacoes.findSaidaByPreGuia(pg.getId()).getSaida().getIdSaida());
			assertEquals(StatusPreGuia.BAIXADA, dados.buscar(PreGuiaBean.class, pg.getId()).getStatus());
		}
		// Items, sector and user are fetched in the same query, so they can be read after the
		// lookup returns.
		SaidaBean gravada = (SaidaBean) dados.consultar("select distinct s from SaidaBean s join fetch s.itemSaidas"
				+ " join fetch s.setor join fetch s.usuario where s.idSaida = ?1", idSaida).get(0);
		Calendar hoje = Calendar.getInstance();
		// The closing month and year match today, which is the exit's inclusion date.
		assertEquals(Integer.valueOf(hoje.get(Calendar.MONTH) + 1), gravada.getMesFechamento());
		assertEquals(Integer.valueOf(hoje.get(Calendar.YEAR)), gravada.getAnoFechamento());
		assertEquals(Setor.DESTINO_REFEITORIO, gravada.getSetor().getIdSetor());
		assertEquals("guest", ((UsuarioMistoBean) gravada.getUsuario()).getLogin());
		TreeSet<String> itens = new TreeSet<String>();
		for (ItemSaida is : gravada.getItemSaidas()) {
			itens.add(c.nomes.get(is.getItemEstoque().getIdItemEstoque()) + "=" + num(is.getQuantidade()) + "@"
					+ num(is.getValorPrecoMedio()));
		}
		// Each entry is lot=packages@average price, sorted by the TreeSet: R 3 at 3, W 1 at 8, X 1
		// and Y 1 at 25.
		assertEquals("[R=3@3, W=1@8, X=1@25, Y=1@25]", itens.toString());

		// once written off, the meal's services are listed without quantities
		List<ItemPreGuia> depois = preGuias.findItensPreGuia(a);
		// One entry per service of the meal.
		assertEquals(2, depois.size());
		for (ItemPreGuia i : depois) {
			assertSame(StatusPreGuia.BAIXADA, i.getStatusPreGuias());
			assertNull(i.getQtdNecessaria());
			assertTrue(i.getItensSolicitados().isEmpty());
		}
	}

	@Test
	public void baixaForaDoFechamentoOuSemEstoque() throws Exception {
		Cenario c = cenario();
		Planejamento a = planejar(c);
		Refeicao refeicao = segunda(a);
		Map<ItemProduto, BigDecimal> necessidade = new HashMap<ItemProduto, BigDecimal>();
		// Two packages of beans are asked for while lot W holds only one.
		necessidade.put(c.ipFeijao, new BigDecimal(2));
		SaidaBean saida = new SaidaBean();
		Calendar mesPassado = Calendar.getInstance();
		mesPassado.add(Calendar.MONTH, -1);
		saida.setDataInclusao(mesPassado.getTime());
		try {
			preGuias.efetuarBaixa(saida, refeicao, necessidade, new ArrayList<PreGuia>());
			fail("date outside the closing month");
		} catch (DataBaixaInvalidaException e) {
			// The date is rejected before any stock or meal status is touched.
			assertEquals(RefeicaoPlanejadaStatus.PLANEJADA, status(refeicao));
			assertEquals("1", num(estoque(c, "W")));
		}
		saida.setDataInclusao(new Date());
		try {
			preGuias.efetuarBaixa(saida, refeicao, necessidade, new ArrayList<PreGuia>());
			fail("beans: 2 packages needed, 1 in stock");
		} catch (QuantidadeNaoDisponivelException e) {
			// The shortfall, 2 - 1, is printed with four decimals.
			assertTrue(e.getMessage().endsWith("faltam 1.0000"));
		}
		// nothing of the failed write-off is kept: lot W emptied before the shortfall, meal status
		assertEquals("1", num(estoque(c, "W")));
		assertEquals(RefeicaoPlanejadaStatus.PLANEJADA, status(refeicao));
	}
}
