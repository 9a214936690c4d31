/*
 * Runs the planning service inside an embedded EJB container on data dated relative to today.
 * Setup saves two service types, two meal types, rice and beans with costs, stock, two empenhos,
 * two preparations and a weekly menu with meals only on Monday and Tuesday. It then plans that
 * menu on the next Monday (plan1) and the Monday after (plan2) with people per service. Most tests
 * read those two plans; tests that need more plan further out or in the current week and remove
 * them again. planejar copies the menu, attaches people to fixed targets in order and saves the
 * plan with seven NORMAL expedientes.
 */
package cylaza.model.manager;

import static cylaza.Fixtures.*;
import static cylaza.model.bean.TipoExpediente.*;
import static cylaza.model.bean.cardapio.DiaSemana.*;
import static cylaza.model.bean.preguia.StatusPreGuia.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import java.math.BigDecimal;
import java.util.*;

import javax.ejb.EJBException;
import javax.ejb.embeddable.EJBContainer;
import javax.naming.InitialContext;

import org.apache.commons.lang.time.DateUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import cylaza.Dados;
import cylaza.Start;
import cylaza.exception.PlanejamentoRemocaoException;
import cylaza.exception.planejamento.PlanejamentoNotFoundException;
import cylaza.model.bean.*;
import cylaza.model.bean.cardapio.*;
import cylaza.model.bean.insumo.*;
import cylaza.model.bean.planejamento.*;
import cylaza.model.bean.preguia.*;
import cylaza.model.bean.preparacao.*;
import cylaza.report.local.nutricao.*;
import cylaza_base.model.bean.*;

/**
 * Weekly planning through PlanejamentoServiceBean/local, on data relative to today: one
 * weekly menu planned on the next Monday (m1) and the one after, stock, empenhos and meal counts.
 */
public class PlanejamentoServiceTest {

	private static EJBContainer container;
	private static PlanejamentoService svc;
	private static Dados dados;
	/**
	 * consumo serves rice in every plan and regeneracao the lasagna; both go to almoço, only
	 * consumo to jantar.
	 */
	private static TipoServicoBean consumo, regeneracao;
	private static TipoRefeicaoBean almoco, jantar;
	private static GrupoProdutoBean grupo;
	private static PreparacaoLocalBean pArroz, pLasanha;
	private static ItemEstoqueBean lote;
	private static CardapioSemanalBean semana;
	private static Planejamento plan1, plan2;
	/**
	 * Days from today to the next Monday, 1 to 7; every date in the tests is an offset built on
	 * it.
	 */
	private static int m1;

	@BeforeClass
	public static void iniciar() throws Exception {
		container = Start.iniciar();
		svc = (PlanejamentoService) new InitialContext().lookup("PlanejamentoServiceBean/local");
		dados = (Dados) new InitialContext().lookup("DadosBean/local");
		consumo = servico(null, TipoServicoDescricao.CONSUMO_IMEDIATO, null, ServicoTipoInsumo.PRODUTO);
		assertEquals(Long.valueOf(1), consumo.getIdTipoServico()); // the code counts people of service 1
		regeneracao = servico(null, TipoServicoDescricao.REGENERACAO, null, ServicoTipoInsumo.PREPARACAO);
		// Almoço offers both services and jantar only consumo, which the two-service check in
		// encontraPlanejamentosEDatas reads back.
		almoco = tipo(TipoRefeicaoDescricao.ALMOCO, consumo, regeneracao);
		jantar = tipo(TipoRefeicaoDescricao.JANTAR, consumo);
		UnidadeMedidaBean kg = kg();
		grupo = new GrupoProdutoBean();
		grupo.setGrupoPai(dados.salvar(new GrupoProdutoBean())); // right under the root
		grupo = dados.salvar(grupo);
		EmbalagemBean cx5 = embalagem("5"), un = embalagem("1");
		// Feijão's last value 1.2 turns each 0.5 kg in the recipe into 0.6 kg: 30 people over
		// yield 10 need 1.5 kg, reported as 1.8, and the cost comment counts 0.6 kg.
		ProdutoLocalBean arroz = produto("Arroz", grupo, kg, null, "1"), feijao = produto("Feijao", grupo, kg, null, "1.2");
		// Average costs per kg feed the cost of the planned rice preparation: 1 × 2 + 0.6 × 5 = 5,
		// and 5 over 10 people gives 0,5000.
		arroz.setCustoUnitarioMedio(new BigDecimal(2));
		feijao.setCustoUnitarioMedio(new BigDecimal(5));
		dados.atualizar(arroz);
		dados.atualizar(feijao);
		lote = estoque(arroz, cx5, 2); // 10 kg of rice, no beans
		// Three single units of feijão to receive, the only beans anywhere, since stock holds
		// none.
		empenho("2026NE001", "Fornecedor A", "1111", "2222", feijao, un, 3);
		// One 5 kg box of rice to receive; this supplier has no first phone.
		empenho("2026NE002", "Fornecedor B", null, "9999", arroz, cx5, 1);
		pArroz = preparacao("Arroz com feijao", grupo, kg, "10", arroz, "1", feijao, "0.5");
		estoque(dados.salvar(pArroz), un, 0);
		pLasanha = preparacao("Lasanha", grupo, kg, null);
		// Yield set directly since the fixture got null: 25 people need 2.5 kg.
		pLasanha.setRendimentoMedioRaw(new BigDecimal(10));
		estoque(dados.salvar(pLasanha), un, 4); // 4 kg ready
		semana = new CardapioSemanalBean();
		semana.setNome("Semana A");
		for (DiaSemana d : DiaSemana.values()) {
			// Every day gets an empty Cardapio so planning copies a full week, though only Monday
			// and Tuesday hold meals.
			semana.setCardapio(d, new CardapioBean());
		}
		semana.getCardapio(SEGUNDA).addRefeicao(nova(almoco, pArroz, pLasanha));
		semana.getCardapio(SEGUNDA).addRefeicao(nova(jantar, pArroz));
		semana.getCardapio(TERCA).addRefeicao(nova(almoco, pArroz, pLasanha));
		dados.salvar(semana);
		m1 = segunda(1);
		// People go to the alvos rows in planejar's order: Monday lunch rice 20 and lasagna 25,
		// Monday dinner rice 10, Tuesday lunch rice 30 and lasagna 20.
		plan1 = planejar(m1, 20, 25, 10, 30, 20);
		// Only Monday lunch is served in the second week: rice 10 and lasagna 10.
		plan2 = planejar(m1 + 7, 10, 10);
	}

	@AfterClass
	public static void fechar() {
		container.close();
	}

	@Test
	public void planejaSemanaCopiandoCardapio() throws Exception {
		CardapioSemanalPlanejadoBean s = (CardapioSemanalPlanejadoBean) plan1.getCardapioSemanal();
		for (DiaSemana d : DiaSemana.values()) {
			// Each planned day is dated by the plan's Monday plus the day's ordinal, compared as
			// ISO dates.
			assertEquals(fmt(dia(m1 + d.ordinal())), fmt(((CardapioPlanejadoBean) s.getCardapio(d)).getData()));
		}
		assertEquals(2, cpp(plan1, SEGUNDA, almoco, pArroz).getPreparacao().getIngredientesPreparacao().size());
		assertEquals(2, ((CardapioSemanalCopiaBean) s.getCardapioSemanalOriginal()).getCardapio(SEGUNDA).getRefeicoes().size());
		// Saving stored the seven expedientes that planejar gave for that week.
		assertEquals(7L, expedientes(m1));

		Planejamento terca = svc.createPlanejamento();
		// m1 + 15 is a Tuesday; saving a plan for it with no expedientes must fail with an
		// IllegalArgumentException as the cause.
		terca.setData(dia(m1 + 15));
		terca.setCardapioSemanal(svc.copyCardapio(terca, semana));
		try {
			svc.savePlanejamento(terca, new ArrayList<Expediente>());
			fail();
		} catch (EJBException e) {
			assertTrue(e.getCause() instanceof IllegalArgumentException);
		}

		Planejamento p = svc.findPlanejamentoById(plan1.getIdPlanejamento());
		p.getCardapioSemanal().setNome("Semana A revista");
		svc.updatePlanejamento(p);
		assertEquals("Semana A revista", svc.findPlanejamentoById(p.getIdPlanejamento()).getCardapioSemanal().getNome());

		// A new planned item copies pArroz with its ingredients and points back to it as origin.
		CardapioPreparacaoPlanejado novo = svc.createCardapioPreparacaoPlanejado(pArroz);
		assertEquals(pArroz.getId(), novo.getPreparacao().getOrigem().getId());
		assertEquals(2, novo.getPreparacao().getIngredientesPreparacao().size());
		CardapioPreparacaoTipoServico linha = svc.createCardapioPreparacaoTipoServico(novo, regeneracao);
		// The new service line refers to both given objects and starts with 0 people.
		assertTrue(linha.getCardapioPreparacaoPlanejado() == novo && linha.getTipoServico() == regeneracao && linha.getQtdPessoas() == 0);
	}

	@Test
	public void removePlanejamentoSemPreGuiaBaixada() throws Exception {
		// Four weeks out, so its expedientes and pre-guias don't touch plan1 and plan2; no people
		// are set.
		Planejamento p = planejar(m1 + 28);
		// A BAIXADA pre-guia must block removal entirely, while PENDENTE ones are removed with the
		// plan.
		PreGuiaBean baixada = preGuia(refeicao(p, SEGUNDA, almoco), BAIXADA);
		PreGuiaBean pendente = preGuia(refeicao(p, TERCA, almoco), PENDENTE);
		try {
			svc.removePlanejamento(p);
			fail();
		} catch (PlanejamentoRemocaoException e) {
			assertEquals(2, svc.findPreGuias(p.getCardapioSemanal()).size()); // nothing removed
			assertEquals(7L, expedientes(m1 + 28));
			assertNotNull(dados.buscar(PlanejamentoBean.class, p.getIdPlanejamento()));
		}
		// With both pending, removal now deletes the pre-guias, the week's seven expedientes and
		// the plan.
		baixada.setStatus(PENDENTE);
		dados.atualizar(baixada);
		svc.removePlanejamento(p);
		assertNull(dados.buscar(PreGuiaBean.class, baixada.getId()));
		assertNull(dados.buscar(PreGuiaBean.class, pendente.getId()));
		assertEquals(0L, expedientes(m1 + 28));
		assertNull(dados.buscar(PlanejamentoBean.class, p.getIdPlanejamento()));
	}

	@Test
	public void encontraPlanejamentosEDatas() throws Exception {
		Planejamento p = svc.findPlanejamentoById(plan1.getIdPlanejamento());
		assertEquals(1, cpp(p, SEGUNDA, jantar, pArroz).getCardapioPreparacaoTipoServicos().size());
		// 43200000 ms is 12 hours, so a time later on the plan's Monday still finds it, while the
		// next day below does not.
		assertEquals(p.getIdPlanejamento(), svc.findPlanejamentoByData(new Date(dia(m1).getTime() + 43200000L)).getIdPlanejamento());
		try {
			svc.findPlanejamentoByData(dia(m1 + 1));
			fail();
		} catch (PlanejamentoNotFoundException e) {
			// none that day
		}
		// The first plan after m1 + 1 is plan2, since plan1 starts earlier.
		assertEquals(plan2.getIdPlanejamento(), svc.findPlanejamentoFuturo(dia(m1 + 1)).get(0).getIdPlanejamento());
		// A day inside a planned week maps to its Monday: Thursday m1 + 3 gives m1.
		assertEquals(fmt(dia(m1)), fmt(svc.findDataPlanejamento(dia(m1 + 3))));
		// m1 + 16 lies in an unplanned week and is returned as given.
		assertEquals(fmt(dia(m1 + 16)), fmt(svc.findDataPlanejamento(dia(m1 + 16))));
		// m1 and m1 + 7 are planned, so the first free Monday is m1 + 14.
		assertEquals(fmt(dia(m1 + 14)), fmt(svc.findPrimeiraSegundaNaoPlanejada()));
		// segunda(-1) is the last Monday before today, so the expected past date is the Monday a
		// week before that.
		assertEquals(fmt(dia(segunda(-1) - 7)), fmt(svc.getDataPlanejamentoPassada().getTime()));
		assertEquals(fmt(dia(m1)), fmt(svc.getDataPlanejamentoProximaSemana().getTime()));

		Cardapio c = svc.findCardapioPlanejado(p.getCardapioSemanal().getCardapio(TERCA).getIdCardapio());
		assertEquals(fmt(dia(m1 + 1)), fmt(((CardapioPlanejadoBean) c).getData()));
		// Tuesday has a single meal, lunch, with rice and lasagna.
		assertEquals(2, c.getRefeicoes().get(0).getCardapioPreparacoes().size());
		// Reads a meal of the original menu, not a planned one, with its items and the type's two
		// services.
		Refeicao r = svc.findRefeicao(semana.getCardapio(SEGUNDA).getRefeicoes().get(0).getIdRefeicao());
		assertEquals(2, r.getCardapioPreparacoes().size());
		assertEquals(2, r.getTipoRefeicao().getServicos().size());
		PreparacaoLocal pp = (PreparacaoLocal) svc.findPreparacaoPlanejada(cpp(plan1, SEGUNDA, almoco, pArroz).getPreparacao().getId());
		assertEquals(2, pp.getIngredientesPreparacao().size());
		assertNull(pp.getItemProduto()); // a planned copy has no stock article
		// grupo hangs right under the root, so it is its own top-level group.
		assertEquals(grupo.getIdGrupoProduto(), pp.getGrupoProdutoMaiorNivel().getIdGrupoProduto());
		// 1 kg arroz at 2 + 0.6 kg feijao at 5, for 10 people; on average 5 / 1.6 = 3.13 a kilo
		assertEquals(asList("5,0000", "0,5000", "5,0080"),
				asList(pp.getCustoFormatado(), pp.getCustoPorPessoaFormatado(), pp.getCustoMedioDaPreparacaoFormatado()));

		// plan1 has three meals: Monday lunch and dinner, Tuesday lunch.
		List<Long> ids = svc.findIdsRefeicoes(plan1);
		assertEquals(3, ids.size());
		assertTrue(ids.contains(refeicao(plan1, SEGUNDA, jantar).getIdRefeicao()));
		assertEquals(6, svc.findIdsRefeicoes(plan2).size()); // from tomorrow on, so with the first week
	}

	@Test
	public void relatorioSemanalDePedidos() throws Exception {
		// Each line is product|date|kg|needed|in stock|to receive|empenhos|red. Red is set when
		// need exceeds stock plus what is still due: Tuesday feijão needs 1.8 with 0 in stock and
		// 3 − 1.8 = 1.2 due; Tuesday lasagna needs 2 with 4 − 2.5 = 1.5 left; Tuesday rice needs 3
		// with 10 − 3 = 7 left, so it stays false.
		List<String> semana1 = asList(l("Arroz", m1, "3|10|5|2026NE002|false"), l("Feijao", m1, "1.8|0|3|2026NE001|false"),
				l("Lasanha", m1, "2.5|4|0||false"), l("Arroz", m1 + 1, "3|7|5|2026NE002|false"),
				l("Feijao", m1 + 1, "1.8|0|1.2|2026NE001|true"), l("Lasanha", m1 + 1, "2|1.5|0||true"));
		PedidoSemanalRelatorio r = svc.emitirRelatorioSemanalPedidoByPlanejamento(plan1);
		assertEquals(semana1, linhas(r));
		List<PedidoSemanalFornecedorRelatorio> f = r.getPedidosFornecedores();
		// Two suppliers, ordered by empenho number, with the phones joined by ", ".
		assertEquals(2, f.size());
		assertEquals("2026NE001 Fornecedor A 1111, 2222", f.get(0).getEmpenho() + " " + f.get(0).getFornecedor() + " " + f.get(0).getTelefones());
		assertEquals("2026NE002", f.get(1).getEmpenho());
		assertEquals("", f.get(1).getTelefones()); // no first phone
		// The next week starts at m1, so this report equals plan1's. In plan2, rice has 10 − 3 − 3
		// = 4 in stock with the box still due, feijão has 3 − 1.8 − 1.2 = 0 left to receive, and
		// lasagna 4 − 2.5 − 2 leaves none.
		assertEquals(semana1, linhas(svc.emitirRelatorioSemanalPedidoProximaSemana()));
		// the second week sees what the first one used
		assertEquals(asList(l("Arroz", m1 + 7, "1|4|5|2026NE002|false"), l("Feijao", m1 + 7, "0.6|0|0|2026NE001|true"),
				l("Lasanha", m1 + 7, "1|0|0||true")), linhas(svc.emitirRelatorioSemanalPedidoByPlanejamento(plan2)));
		try {
			// No plan starts on this week's Monday, so the current-week report is refused.
			svc.emitirRelatorioSemanalPedidoSemanaAtual();
			fail();
		} catch (PlanejamentoNotFoundException e) {
			// this week is not planned
		}
		// segunda(-1) lies between -7 and -1; % 7 keeps -1 to -6 and turns -7 into 0, so on a
		// Monday the plan falls on today.
		Planejamento atual = planejar(segunda(-1) % 7); // this week's Monday, without people
		// No people anywhere, so no order lines.
		assertTrue(svc.emitirRelatorioSemanalPedidoSemanaAtual().getPedidosQuantidades().isEmpty());
		// Removed so later tests see no current-week plan.
		svc.removePlanejamento(atual);
	}

	@Test
	public void filtraPreparacoesVisiveisSemUsuario() throws Exception {
		// one product group: rice serves 20 people of service 1, lasagna 25 of service 2 (not counted)
		Refeicao almoco1 = svc.findRefeicaoPlanejada(refeicao(plan1, SEGUNDA, almoco).getIdRefeicao());
		List<Refeicao> ret = svc.getRefeicoesPermitidasVisualizacao(asList(almoco1, refeicao(plan1, SEGUNDA, jantar)));
		// Lasagna serves none of service 1 in Monday lunch, so it is hidden and only the rice
		// stays.
		assertEquals(1, ret.get(0).getCardapioPreparacoes().size());
		assertEquals(pArroz.getId(), ((CardapioPreparacaoPlanejado) ret.get(0).getCardapioPreparacoes().get(0)).getPreparacao()
				.getOrigem().getId());
		assertEquals(1, ret.get(1).getCardapioPreparacoes().size());
		// lasagna also serving 9 of service 1: 9 of 29 people is not under 20 %, so both stay
		almoco1 = svc.findRefeicaoPlanejada(almoco1.getIdRefeicao());
		// The service line is only added in memory to the reloaded meal; nothing is saved here.
		servir(cpp(almoco1, pLasanha), consumo, 9);
		assertEquals(2, svc.getRefeicoesPermitidasVisualizacao(asList(almoco1)).get(0).getCardapioPreparacoes().size());
		guest();
		almoco1 = svc.findRefeicaoPlanejada(almoco1.getIdRefeicao());
		assertEquals(2, svc.getRefeicoesPermitidasVisualizacao(asList(almoco1)).get(0).getCardapioPreparacoes().size());
	}

	@Test
	public void estimaPessoasPelasContagensDoMesmoDiaDaSemana() {
		// Only -7 and -14 share today's weekday and kind within three months; the three 5000 rows
		// must all be ignored.
		contagem(-7, NORMAL, 100);
		contagem(-14, NORMAL, 121);
		contagem(-8, NORMAL, 5000); // other weekday
		contagem(-21, MEIO_EXPEDIENTE, 5000); // other kind of day
		contagem(-98, NORMAL, 5000); // before the three months
		ExpedienteBean hoje = expediente(0, NORMAL);
		RefeicaoBean r = new RefeicaoBean();
		r.setTipoRefeicao(new TipoRefeicaoBean());
		for (TipoRefeicaoDescricao t : TipoRefeicaoDescricao.values()) {
			r.getTipoRefeicao().setTipoRefeicaoDescricao(t);
			// contagem adds 10 per column, so for the k-th descrição the rows hold 100 + 10k and
			// 121 + 10k; their mean 110.5 + 10k is expected as 110 + 10k.
			assertEquals(t.name(), Integer.valueOf(110 + 10 * t.ordinal()), svc.estimarQuantidadeServida(r, hoje));
		}
		hoje.setTipoExpediente(DIA_NAO_UTIL);
		// No DIA_NAO_UTIL count exists, and the estimate is then 1.
		assertEquals(Integer.valueOf(1), svc.estimarQuantidadeServida(r, hoje));
	}

	@Test
	public void preGuiasDoPlanejamento() {
		PreGuia a = preGuia(refeicao(plan1, SEGUNDA, almoco), PENDENTE);
		PreGuia b = preGuia(refeicao(plan1, TERCA, almoco), PENDENTE);
		CardapioSemanalPlanejado s = plan1.getCardapioSemanal();
		// Only Monday and Wednesday are asked for, so the Tuesday pre-guia b is left out.
		assertEquals(ids(a), ids(svc.findPreGuias(asList(s.getCardapio(SEGUNDA), s.getCardapio(QUARTA))).toArray()));
		assertEquals(ids(a, b), ids(svc.findPreGuias(s).toArray()));
		assertTrue(svc.hasPreGuiasPlanejamento(plan1));
		assertFalse(svc.hasPreGuiasPlanejamento(plan2));
		svc.removePreGuia(a);
		assertEquals(ids(b), ids(svc.findPreGuias(s).toArray()));
		// Both removed so plan1 ends with no pre-guias.
		svc.removePreGuia(b);
	}

	// ---- fixtures

	private static Planejamento planejar(int dia, int... pessoas) {
		Planejamento p = svc.createPlanejamento();
		p.setData(dia(dia));
		p.setCardapioSemanal(svc.copyCardapio(p, semana));
		// Rows in the order people are given; with fewer counts than rows, the later items get no
		// service line.
		Object[][] alvos = { { SEGUNDA, almoco, pArroz, consumo }, { SEGUNDA, almoco, pLasanha, regeneracao },
				{ SEGUNDA, jantar, pArroz, consumo }, { TERCA, almoco, pArroz, consumo },
				{ TERCA, almoco, pLasanha, regeneracao } };
		for (int i = 0; i < pessoas.length; i++) {
			servir(cpp(p, (DiaSemana) alvos[i][0], (TipoRefeicao) alvos[i][1], (PreparacaoLocal) alvos[i][2]),
					(TipoServico) alvos[i][3], pessoas[i]);
		}
		List<Expediente> expedientes = new ArrayList<Expediente>();
		// One NORMAL expediente per day, seven days from the plan date.
		for (int i = 0; i < 7; i++) {
			expedientes.add(expediente(dia + i, NORMAL));
		}
		return svc.savePlanejamento(p, expedientes);
	}

	private static Refeicao refeicao(Planejamento p, DiaSemana d, TipoRefeicao t) {
		for (Refeicao r : p.getCardapioSemanal().getCardapio(d).getRefeicoes()) {
			// Compared by id, not by object, since the meal's type comes back from the service.
			if (r.getTipoRefeicao().getIdTipoRefeicao().equals(t.getIdTipoRefeicao())) {
				return r;
			}
		}
		throw new AssertionError();
	}

	private static void servir(CardapioPreparacaoPlanejado cpp, TipoServico tipo, int pessoas) {
		CardapioPreparacaoTipoServico s = svc.createCardapioPreparacaoTipoServico(cpp, tipo);
		s.setQtdPessoas(pessoas);
		cpp.addCardapioPreparacaoTipoServico(s);
	}

	private static CardapioPreparacaoPlanejado cpp(Planejamento p, DiaSemana d, TipoRefeicao t, PreparacaoLocal origem) {
		return cpp(refeicao(p, d, t), origem);
	}

	private static CardapioPreparacaoPlanejado cpp(Refeicao r, PreparacaoLocal origem) {
		for (CardapioPreparacao cp : r.getCardapioPreparacoes()) {
			// Planned items are matched by the id of the preparation their copy came from.
			if (((CardapioPreparacaoPlanejado) cp).getPreparacao().getOrigem().getId().equals(origem.getId())) {
				return (CardapioPreparacaoPlanejado) cp;
			}
		}
		throw new AssertionError();
	}

	private static String l(String produto, int dia, String resto) {
		return produto + "|" + fmt(dia(dia)) + "|kg|" + resto;
	}

	private static List<String> linhas(PedidoSemanalRelatorio r) {
		List<String> ret = new ArrayList<String>();
		for (QuantidadePedidoRelatorio q : r.getPedidosQuantidades()) {
			// %tF prints the date as yyyy-MM-dd, the same form fmt gives.
			ret.add(String.format("%s|%tF|%s|%s|%s|%s|%s|%s", q.getDescricaoProduto(), q.getDataOrdenar(), q.getAbrUnidadeMedida(),
					n(q.getQuantidadeTotalNecessaria()), n(q.getQuantidadeEstoque()), n(q.getQuantidadeReceber()), q.getEmpenhos(), q.isVermelho()));
		}
		return ret;
	}

	private static String n(BigDecimal v) {
		// Drops trailing zeros so 3.0000 prints as "3" and 1.2000 as "1.2".
		return v.stripTrailingZeros().toPlainString();
	}

	private static Set<Long> ids(Object... l) {
		Set<Long> ret = new HashSet<Long>();
		for (Object p : l) {
			ret.add(((PreGuia) p).getId());
		}
		return ret;
	}

	private static long expedientes(int dia) {
		// Counts expedientes dated from the given day to six days later, one planned week.
		return (Long) dados.consultar("select count(e) from ExpedienteBean e where e.dataExpediente between ?1 and ?2", dia(dia),
				dia(dia + 6)).get(0);
	}

	private static PreGuiaBean preGuia(Refeicao r, StatusPreGuia status) {
		PreGuiaBean pg = new PreGuiaBean();
		pg.setRefeicaoPlanejada(r);
		pg.setItemEstoque(lote);
		pg.setTipoServico(consumo);
		pg.setStatus(status);
		return dados.salvar(pg);
	}

	private static void contagem(int dia, TipoExpediente tipo, int base) {
		dados.salvar(expediente(dia, tipo));
		ControleRefeicoesLocalBean c = new ControleRefeicoesLocalBean();
		c.setData(dia(dia));
		c.setQtdeCafe(base);
		// Each column adds 10 to base in a fixed order, which the estimate test pairs with the
		// meal descrição ordinals.
		c.setQtdeAlmoco(base + 10);
		c.setQtdeJantar(base + 20);
		c.setQtdeCeia(base + 30);
		c.setQtdeColacao(base + 40);
		c.setQtdeLanche(base + 50);
		c.setQtdeLanchesBordo(base + 60);
		c.setQtdeCafeLeito(base + 70);
		c.setQtdeAlmocoLeito(base + 80);
		c.setQtdeJantarLeito(base + 90);
		dados.salvar(c);
	}

	private static ExpedienteBean expediente(int dia, TipoExpediente tipo) {
		ExpedienteBean e = new ExpedienteBean();
		e.setDataExpediente(dia(dia));
		e.setTipoExpediente(tipo);
		return e;
	}

	private static TipoRefeicaoBean tipo(TipoRefeicaoDescricao d, TipoServico... servicos) {
		TipoRefeicaoBean t = new TipoRefeicaoBean();
		t.setTipoRefeicaoDescricao(d);
		t.setServicos(asList(servicos));
		return dados.salvar(t);
	}

	private static ItemEstoqueBean estoque(InsumoLocal insumo, EmbalagemBean e, int qtde) {
		ItemProdutoBean i = new ItemProdutoBean();
		i.setItemProduto(insumo.getDescricao());
		i.setProduto(insumo);
		i.setEmbalagem(e);
		ItemEstoqueBean l = new ItemEstoqueBean();
		l.setItemProduto(dados.salvar(i));
		// Quantity in packages: 2 of cx5 is the 10 kg of rice.
		l.setQtdeEstoque(new BigDecimal(qtde));
		return dados.salvar(l);
	}

	private static void empenho(String num, String nome, String fone1, String fone2, ProdutoLocal p, EmbalagemBean e, int saldo) {
		FornecedorBean f = new FornecedorBean();
		f.setFornecedor(nome);
		f.setTelefone1(fone1);
		f.setTelefone2(fone2);
		EmpenhoBean em = new EmpenhoBean();
		em.setNumeroEmpenho(num);
		em.setFornecedor(dados.salvar(f));
		EmpenhoProdutoBean ep = new EmpenhoProdutoBean();
		ep.setEmpenho(dados.salvar(em));
		ep.setProduto(p);
		ep.setEmbalagem(e);
		// Balance in packages of the given embalagem.
		ep.setQtdeSaldo(new BigDecimal(saldo));
		dados.salvar(ep);
	}

	private static RefeicaoBean nova(TipoRefeicao t, PreparacaoLocal... preparacoes) {
		RefeicaoBean r = new RefeicaoBean();
		r.setTipoRefeicao(t);
		for (PreparacaoLocal p : preparacoes) {
			// Items of the original menu have no service lines; planned copies get them in
			// planejar.
			CardapioPreparacaoBean cp = new CardapioPreparacaoBean();
			cp.setPreparacao(p);
			r.addCardapioPreparacao(cp);
		}
		return r;
	}

	/** Today at midnight plus the days. */
	private static Date dia(int dias) {
		return DateUtils.addDays(DateUtils.truncate(new Date(), Calendar.DATE), dias);
	}

	/** Days from today to the nearest Monday strictly after (passo 1) or before (passo -1). */
	private static int segunda(int passo) {
		// The loop steps at least once, so today never counts: run on a Monday, segunda(1) is 7
		// and segunda(-1) is -7.
		int n = 0;
		Calendar c = Calendar.getInstance();
		do {
			c.add(Calendar.DATE, passo);
			n += passo;
		} while (c.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY);
		return n;
	}

	private static String fmt(Date d) {
		return String.format("%tF", d);
	}
}
