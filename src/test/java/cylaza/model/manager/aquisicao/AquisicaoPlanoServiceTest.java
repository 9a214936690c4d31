/*
 * Integration tests of AquisicaoPlanoService in an embedded EJB container. iniciar builds shared
 * data once: two products with stock lots, commitments (empenhos) with balances still to receive,
 * two preparations, saved weekly menus A and B, and an unsaved menu Z whose preparation has zero
 * yield. A plan is generated from chosen menus, each with a number of uses; the tests check needed
 * totals, stock, quantities to receive and commitment numbers. They also cover the error cases,
 * saving a plan with its PDF and XLS files into a temporary folder, and filtering saved plans by
 * date.
 */
package cylaza.model.manager.aquisicao;

import static cylaza.Fixtures.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.EJBException;
import javax.ejb.embeddable.EJBContainer;
import javax.naming.InitialContext;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import cylaza.Dados;
import cylaza.Start;
import cylaza.exception.aquisicao.NoCardapioException;
import cylaza.model.bean.Disponibilidade;
import cylaza.model.bean.EmpenhoBean;
import cylaza.model.bean.EmpenhoProdutoBean;
import cylaza.model.bean.ItemEstoqueBean;
import cylaza.model.bean.TipoExpediente;
import cylaza.model.bean.TipoRefeicaoBean;
import cylaza.model.bean.TipoRefeicaoDescricao;
import cylaza.model.bean.aquisicao.RelatorioAquisicaoPlano;
import cylaza.model.bean.cardapio.CardapioPreparacao;
import cylaza.model.bean.cardapio.CardapioSemanal;
import cylaza.model.bean.cardapio.DiaSemana;
import cylaza.model.bean.cardapio.Refeicao;
import cylaza.model.bean.insumo.EmbalagemBean;
import cylaza.model.bean.insumo.ItemProdutoBean;
import cylaza.model.bean.insumo.PreparacaoLocal;
import cylaza.model.bean.insumo.ProdutoLocalBean;
import cylaza.model.bean.preparacao.PreparacaoLocalBean;
import cylaza.model.manager.CardapioService;
import cylaza.report.local.nutricao.QuantidadePedidoRelatorio;
import cylaza_base.model.bean.GrupoProdutoBean;
import cylaza_base.model.bean.UnidadeMedidaBean;

/**
 * Acquisition plans through AquisicaoPlanoServiceBean/local, on weekly menus built
 * through CardapioServiceBean/local.
 */
public class AquisicaoPlanoServiceTest {

	/**
	 * The folder for the saved report files is passed through this system property. It is set
	 * before the container starts and cleared after it closes.
	 */
	private static final String CAMINHO = "caminhoRelatorioPlanejamentoAquisicao";
	private static EJBContainer container;
	private static Path pasta;
	private static AquisicaoPlanoService service;
	private static CardapioService cardapios;
	private static Dados dados;
	private static GrupoProdutoBean grupo;
	private static UnidadeMedidaBean kg;
	/**
	 * Ids of the saved menus A and B, which escolha reloads for each test.
	 */
	private static Long idA, idB;
	/**
	 * Kept only in memory, built by semana without saving.
	 */
	private static CardapioSemanal semRendimento;

	@BeforeClass
	public static void iniciar() throws Exception {
		pasta = Files.createTempDirectory("aquisicao");
		System.setProperty(CAMINHO, pasta.toString());
		container = Start.iniciar();
		InitialContext ctx = new InitialContext();
		service = (AquisicaoPlanoService) ctx.lookup("AquisicaoPlanoServiceBean/local");
		cardapios = (CardapioService) ctx.lookup("CardapioServiceBean/local");
		dados = (Dados) ctx.lookup("DadosBean/local");

		grupo = dados.salvar(new GrupoProdutoBean());
		kg = kg();
		// The second argument after the unit is the correction factor: 1 for rice and 1.5 for
		// beans, which turns 1 kg net into 1.5 kg gross.
		ProdutoLocalBean arroz = produto("Arroz", grupo, kg, null, "1");
		ProdutoLocalBean feijao = produto("Feijao", grupo, kg, null, "1.5");
		// stock of arroz: (3 + 1) packages of 5 kg and 2 of 1 kg = 22 kg; feijao has none
		EmbalagemBean cx5 = embalagem("5"), un = embalagem("1");
		estoque(arroz, cx5, "3", "1");
		estoque(arroz, un, "2");
		// still to settle: arroz 2 x 5 (NE1) + 1 x 1 (NE2) = 11 kg; feijao 4 x 5 (NE2) = 20 kg; NE3 settled
		EmpenhoBean ne2 = empenho("NE2");
		empenhoProduto(empenho("NE1"), arroz, cx5, "2");
		empenhoProduto(ne2, arroz, un, "1");
		empenhoProduto(ne2, feijao, cx5, "4");
		// A zero balance leaves NE3 out, so beans list only NE2.
		empenhoProduto(empenho("NE3"), feijao, cx5, "0");

		// X: 20 servings from 2 kg arroz and 1 kg net feijao (1.5 kg gross); Y: 10 servings from 1 kg arroz
		PreparacaoLocalBean x = dados.salvar(preparacao("X", grupo, kg, "20", arroz, "2", feijao, "1"));
		PreparacaoLocalBean y = dados.salvar(preparacao("Y", grupo, kg, "10", arroz, "1"));
		tipo(TipoRefeicaoDescricao.ALMOCO);
		tipo(TipoRefeicaoDescricao.JANTAR);
		// Each group of four arguments gives the day, meal type, preparation and servings; B has
		// two groups.
		idA = cardapio("A", DiaSemana.SEGUNDA, TipoRefeicaoDescricao.ALMOCO, x, "40");
		idB = cardapio("B", DiaSemana.TERCA, TipoRefeicaoDescricao.JANTAR, y, "5", DiaSemana.QUARTA,
				TipoRefeicaoDescricao.ALMOCO, x, "10");
		// as the screen holds it; the finders of saved menus already fail on its cost
		semRendimento = semana("Z", DiaSemana.SEGUNDA, TipoRefeicaoDescricao.ALMOCO,
				dados.salvar(preparacao("Sem rendimento", grupo, kg, "0", arroz, "1")), "10");
	}

	@AfterClass
	public static void parar() {
		container.close();
		System.clearProperty(CAMINHO);
	}

	/** A twice and B once: arroz 2 x (2 x 40/20) + 1 x 5/10 + 2 x 10/20 = 9.5; feijao 2 x (1.5 x 40/20) + 1.5 x 10/20 = 6.75. */
	@Test
	public void gerarRelatorioAquisicaoPlano() throws Exception {
		RelatorioAquisicaoPlano plano = service.gerarRelatorioAquisicaoPlano(Arrays.asList(escolha(idA, 2), escolha(idB, 1)));
		// The menu names are joined in the order they were chosen.
		assertEquals("A, B", plano.getDescricaoCardapio());
		// A generated plan has no id until it is saved.
		assertNull(plano.getIdAquisicaoPlano());
		Map<String, QuantidadePedidoRelatorio> linhas = new HashMap<String, QuantidadePedidoRelatorio>();
		for (QuantidadePedidoRelatorio linha : plano.getQuantidadesNecessarias()) {
			linhas.put(linha.getDescricaoProduto(), linha);
		}
		assertEquals(2, plano.getQuantidadesNecessarias().size());
		QuantidadePedidoRelatorio arroz = linhas.get("Arroz"), feijao = linhas.get("Feijao");
		valor("9.5", arroz.getQuantidadeTotalNecessaria());
		valor("22", arroz.getQuantidadeEstoque());
		// To receive = balance × package size: 2 × 5 (NE1) + 1 × 1 (NE2) = 11 kg.
		valor("11", arroz.getQuantidadeReceber());
		// The commitments may be listed in either order.
		assertTrue(arroz.getEmpenhos(), Arrays.asList("NE1, NE2", "NE2, NE1").contains(arroz.getEmpenhos()));
		assertEquals("kg", arroz.getAbrUnidadeMedida());
		valor("6.75", feijao.getQuantidadeTotalNecessaria());
		valor("0", feijao.getQuantidadeEstoque());
		valor("20", feijao.getQuantidadeReceber());
		assertEquals("NE2", feijao.getEmpenhos());
	}

	@Test(expected = NoCardapioException.class)
	public void escolhaVaziaLancaNoCardapioException() throws Exception {
		service.gerarRelatorioAquisicaoPlano(new ArrayList<AquisicaoPlanoWrapper>());
	}

	/** A preparation without yield has no need to order: the plan fails instead of leaving it out. */
	@Test
	public void preparacaoSemRendimentoNaoGeraPlano() throws Exception {
		try {
			service.gerarRelatorioAquisicaoPlano(Arrays.asList(escolha(semRendimento, 1)));
			fail();
		} catch (EJBException e) {
			// A runtime exception thrown by the bean reaches the client wrapped in EJBException,
			// so the test checks its cause.
			assertTrue(e.toString(), e.getCause() instanceof IllegalArgumentException);
		}
	}

	/** The plan and its two files are saved; the date filter takes the whole end day. */
	@Test
	public void saveEFindRelatorioAquisicaoPlano() throws Exception {
		RelatorioAquisicaoPlano plano = service.gerarRelatorioAquisicaoPlano(Arrays.asList(escolha(idB, 1)));
		// Arbitrary contents, compared byte for byte with the written files.
		byte[] pdf = { 37, 80, 68, 70 }, xls = { 9, 8, 7 };
		Long id = service.saveRelatorioAquisicaoPlano(plano, pdf, xls);
		// Files are named after the plan id returned by the save.
		assertArrayEquals(pdf, Files.readAllBytes(new File(pasta.toFile(), "planejamento_aquisicao_" + id + ".pdf").toPath()));
		assertArrayEquals(xls, Files.readAllBytes(new File(pasta.toFile(), "planejamento_aquisicao_" + id + ".xls").toPath()));
		RelatorioAquisicaoPlano lido = service.findRelatorioAquisicaoPlanoById(id);
		assertEquals("B", lido.getDescricaoCardapio());
		// The creation date is kept to the millisecond.
		assertEquals(plano.getDataCriacao().getTime(), lido.getDataCriacao().getTime());

		// Midnight of the day the plan was created.
		Date hoje = dia(plano.getDataCriacao(), 0);
		RelatorioAquisicaoPlano antigo = service.createRelatorioAquisicaoPlano();
		antigo.setDescricaoCardapio("A");
		antigo.setDataCriacao(dia(hoje, -10));
		Long idAntigo = service.saveRelatorioAquisicaoPlano(antigo, pdf, xls);

		// With both bounds on today, the plan created later today is found while the ten-day-old
		// one is left out; with no start date, both are found.
		assertEquals(ids(id), ids(service.findRelatorioAquisicaoPlanoLikeFilter(filtro(hoje, hoje))));
		assertEquals(ids(id, idAntigo), ids(service.findRelatorioAquisicaoPlanoLikeFilter(filtro(null, hoje))));
		AquisicaoPlanoFilter ontem = filtro(dia(hoje, -1), dia(hoje, -1));
		assertEquals(ids(), ids(service.findRelatorioAquisicaoPlanoLikeFilter(ontem)));
		// Running the same filter object a second time must give the same empty result.
		assertEquals(ids(), ids(service.findRelatorioAquisicaoPlanoLikeFilter(ontem))); // the same filter again
		assertEquals(ids(id, idAntigo), ids(service.findAll()));
		try {
			service.saveRelatorioAquisicaoPlano(null, pdf, xls);
			fail();
		} catch (Exception e) {
			// A null plan is rejected, either directly or wrapped by the container.
			assertTrue(e.toString(), e instanceof IllegalArgumentException || e.getCause() instanceof IllegalArgumentException);
		}
	}

	private static void valor(String esperado, BigDecimal valor) {
		// compareTo ignores scale, so "9.5" matches 9.50; the actual value is shown if the check
		// fails.
		assertEquals(String.valueOf(valor), 0, new BigDecimal(esperado).compareTo(valor));
	}

	private static Date dia(Date data, int dias) {
		Calendar c = Calendar.getInstance();
		c.setTime(data);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		// The shift is applied after truncating to midnight, so dia(d, -1) is the start of the
		// previous day.
		c.add(Calendar.DATE, dias);
		return c.getTime();
	}

	private static AquisicaoPlanoFilter filtro(Date inicio, Date fim) {
		AquisicaoPlanoFilter f = new AquisicaoPlanoFilter();
		f.setDataInicio(inicio);
		f.setDataFim(fim);
		return f;
	}

	private static Set<Long> ids(Long... ids) {
		// Sets make the comparison independent of the order in which the service returns plans.
		return new HashSet<Long>(Arrays.asList(ids));
	}

	private static Set<Long> ids(Collection<RelatorioAquisicaoPlano> planos) {
		Set<Long> ret = new HashSet<Long>();
		for (RelatorioAquisicaoPlano p : planos) {
			ret.add(p.getIdAquisicaoPlano());
		}
		return ret;
	}

	private static AquisicaoPlanoWrapper escolha(Long idCardapio, int vezes) {
		return escolha(cardapios.findCardapioSemanalById(idCardapio), vezes);
	}

	private static AquisicaoPlanoWrapper escolha(CardapioSemanal cardapio, int vezes) {
		AquisicaoPlanoWrapper w = service.createAquisicaoPlanoWrapper();
		w.setCardapioSemanal(cardapio);
		w.setNumeroVezesUtilizadas(vezes);
		return w;
	}

	/**
	 * Creates one packaged item of the product, then one stock lot for each quantity given.
	 */
	private static void estoque(ProdutoLocalBean produto, EmbalagemBean embalagem, String... lotes) {
		ItemProdutoBean item = new ItemProdutoBean();
		item.setItemProduto(produto.getDescricao());
		item.setProduto(produto);
		item.setEmbalagem(embalagem);
		dados.salvar(item);
		for (String qtde : lotes) {
			ItemEstoqueBean lote = new ItemEstoqueBean();
			lote.setItemProduto(item);
			lote.setQtdeEstoque(new BigDecimal(qtde));
			dados.salvar(lote);
		}
	}

	private static EmpenhoBean empenho(String numero) {
		EmpenhoBean e = new EmpenhoBean();
		e.setNumeroEmpenho(numero);
		return dados.salvar(e);
	}

	private static void empenhoProduto(EmpenhoBean empenho, ProdutoLocalBean produto, EmbalagemBean embalagem, String saldo) {
		EmpenhoProdutoBean ep = new EmpenhoProdutoBean();
		ep.setEmpenho(empenho);
		ep.setProduto(produto);
		ep.setEmbalagem(embalagem);
		ep.setQtdeSaldo(new BigDecimal(saldo));
		dados.salvar(ep);
	}

	private static void tipo(TipoRefeicaoDescricao descricao) {
		TipoRefeicaoBean t = new TipoRefeicaoBean();
		t.setDescricao(descricao.name());
		t.setTipoRefeicaoDescricao(descricao);
		t.setRefeicaoDisponibilidade(Disponibilidade.DISPONIVEL);
		dados.salvar(t);
	}

	/** itens: day, meal type, preparation, servings, ... */
	private static Long cardapio(String nome, Object... itens) throws Exception {
		return cardapios.saveCardapioSemanal(semana(nome, itens), expedientes(TipoExpediente.NORMAL));
	}

	private static CardapioSemanal semana(String nome, Object... itens) {
		// itens is read four at a time, so its length must be a multiple of four. A preparation is
		// added to every meal of that day whose type matches; if none matches, nothing is added.
		CardapioSemanal semana = cardapios.createCardapioSemanal();
		semana.setNome(nome);
		for (int i = 0; i < itens.length; i += 4) {
			for (Refeicao r : semana.getCardapio((DiaSemana) itens[i]).getRefeicoes()) {
				if (r.getTipoRefeicao().getTipoRefeicaoDescricao() == itens[i + 1]) {
					CardapioPreparacao cp = cardapios.createCardapioPreparacao();
					cp.setPreparacao((PreparacaoLocal) itens[i + 2]);
					// Servings are passed as strings and turned into BigDecimal here.
					cp.setServico(new BigDecimal((String) itens[i + 3]));
					r.addCardapioPreparacao(cp);
				}
			}
		}
		return semana;
	}
}
