/*
 * Runs the weekly-menu service and the menu working-period manager inside one embedded EJB
 * container that iniciar starts and parar closes. Setup saves meal types, past meal counts on
 * today's weekday, a product group, a kg unit, two nutrients and three preparations, all kept in
 * static fields that every test reads. Tests add their own menus through salvar, which gives each
 * day a fixed kind, and read them back through the service. Saved names are picked so the name
 * filter's expected result stays exact whatever order the tests run in.
 */
package cylaza.model.manager;

import static cylaza.Fixtures.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.ejb.embeddable.EJBContainer;
import javax.naming.InitialContext;

import org.apache.commons.lang.time.DateUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import cylaza.Dados;
import cylaza.Fixtures;
import cylaza.Start;
import cylaza.model.bean.ControleRefeicoesLocalBean;
import cylaza.model.bean.Disponibilidade;
import cylaza.model.bean.ExpedienteBean;
import cylaza.model.bean.TipoExpediente;
import cylaza.model.bean.TipoRefeicaoBean;
import cylaza.model.bean.TipoRefeicaoDescricao;
import cylaza.model.bean.cardapio.*;
import cylaza.model.bean.insumo.PreparacaoLocal;
import cylaza.model.bean.insumo.ProdutoLocalBean;
import cylaza.model.bean.planejamento.CardapioPlanejadoBean;
import cylaza.model.manager.preparacao.PreparacaoLocalService;
import cylaza_base.model.bean.*;

/**
 * Weekly menus (CardapioServiceBean) and their working periods (ExpedienteCardapioManagerBean).
 */
public class CardapioServiceTest {

	private static EJBContainer container;
	private static CardapioService service;
	private static ExpedienteCardapioManager expedientes;
	private static PreparacaoLocalService preparacoes;
	private static Dados dados;
	/**
	 * Only café and almoço are kept: the sorting test and the loose meal in the nutrition test use
	 * them, while the Ceia type is only saved.
	 */
	private static TipoRefeicaoBean cafe, almoco;
	private static GrupoProdutoBean grupo;
	private static UnidadeMedidaBean kg;
	/**
	 * Sódio is created with "1" and proteína with null; assertTabela expects proteína always
	 * significant and sódio significant only in the weekly table, at 1.4, not at 0.4 or 0.6.
	 */
	private static NutrienteBean proteina, sodio;
	private static PreparacaoLocal arroz, feijao, agua;

	@BeforeClass
	public static void iniciar() throws Exception {
		container = Start.iniciar();
		InitialContext ctx = new InitialContext();
		service = (CardapioService) ctx.lookup("CardapioServiceBean/local");
		expedientes = (ExpedienteCardapioManager) ctx.lookup("ExpedienteCardapioManagerBean/local");
		preparacoes = (PreparacaoLocalService) ctx.lookup("PreparacaoLocalServiceBean/local");
		dados = (Dados) ctx.lookup("DadosBean/local");
		// Display orders 1 and 2 put café before almoço when meals are sorted; Ceia is
		// INDISPONIVEL, so it must appear neither among available types nor in new weeks.
		cafe = tipo("Café", TipoRefeicaoDescricao.CAFE, 1, Disponibilidade.DISPONIVEL);
		almoco = tipo("Almoço", TipoRefeicaoDescricao.ALMOCO, 2, Disponibilidade.DISPONIVEL);
		tipo("Ceia", TipoRefeicaoDescricao.CEIA, 3, Disponibilidade.INDISPONIVEL);
		// Same weekday as today, within three months: NORMAL almoço 100 and 121, MEIO_EXPEDIENTE café 0.
		contagem(-7, TipoExpediente.NORMAL, 50, 100);
		// The two NORMAL rows average (100 + 121) / 2 = 110.5 for almoço, and the tests expect
		// 110, so the fraction is dropped.
		contagem(-14, TipoExpediente.NORMAL, 61, 121);
		contagem(-21, TipoExpediente.MEIO_EXPEDIENTE, 0, 7);

		grupo = dados.salvar(new GrupoProdutoBean());
		kg = kg();
		proteina = nutriente("Proteína", null, false);
		sodio = nutriente("Sódio", "1", false);
		// Arroz: 2 kg = 20 portions of 0.1 over yield 10 -> 5 proteína, 0.2 sódio per capita.
		arroz = preparacao("Arroz", "10", produto("Arroz cru", "0.1", "2.5", "0.1"), "2");
		// Feijão: 0.5 kg = 10 portions of 0.05 over yield 5 -> 8 proteína, 0.4 sódio per capita.
		feijao = preparacao("Feijão", "5", produto("Feijão cru", "0.05", "4", "0.2"), "0.5");
		// Only a yield of 1 and no ingredient, so its nutrient list is shorter than arroz's, which
		// the refused nutrition table relies on.
		agua = preparacao("Água", "1");
	}

	@AfterClass
	public static void parar() {
		container.close();
	}

	@Test
	public void novoCardapioSemanalTemUmaRefeicaoPorTipoDisponivelEmCadaDia() {
		// Descriptions go into a TreeSet so neither the order nor duplicates of the service's list
		// affect the comparison.
		assertEquals(new TreeSet<String>(Arrays.asList("Almoço", "Café")), descricoes(service.findTipoRefeicoesDisponiveis()));
		// Not saved: the week exists only in memory, yet each of its days must already hold one
		// meal per available type.
		CardapioSemanal semana = service.createCardapioSemanal();
		for (DiaSemana dia : DiaSemana.values()) {
			List<TipoRefeicao> tipos = new ArrayList<TipoRefeicao>();
			for (Refeicao refeicao : semana.getCardapio(dia).getRefeicoes()) {
				tipos.add(refeicao.getTipoRefeicao());
			}
			assertEquals(new TreeSet<String>(Arrays.asList("Almoço", "Café")), descricoes(tipos));
		}
	}

	@Test
	public void salvarEstimaPessoasPelasContagensDoMesmoDiaDaSemana() throws Exception {
		// The expected numbers depend only on the day kinds salvar assigns, so they stay the same
		// whatever weekday the test runs on.
		CardapioSemanal semana = salvar("Semana Estimada");
		// Each day by its own kind: NORMAL (100 + 121) / 2; MEIO_EXPEDIENTE 7, and an average of 0 -> 1.
		assertEquals(Long.valueOf(110), refeicao(semana.getCardapio(DiaSemana.SEGUNDA), "Almoço").getEstimativaPessoas());
		// Tuesday is MEIO_EXPEDIENTE, and only the -21 row has that kind, so its almoço 7 is used
		// alone.
		assertEquals(Long.valueOf(7), refeicao(semana.getCardapio(DiaSemana.TERCA), "Almoço").getEstimativaPessoas());
		assertEquals(Long.valueOf(1), refeicao(semana.getCardapio(DiaSemana.TERCA), "Café").getEstimativaPessoas());
	}

	@Test
	public void buscarCardapiosPorNomeStatusIdERefeicao() throws Exception {
		CardapioSemanal reprovado = service.createCardapioSemanal();
		reprovado.setStatus(CardapioSemanalStatus.REPROVADO);
		// The REPROVADO status set before saving is kept, which the status query below checks.
		CardapioSemanal verao = salvar(reprovado, "Verão Leve");
		salvar("verde");
		salvar("Inverno");
		CardapioFilter filtro = new CardapioFilter();
		// "Inverno" holds "ver" inside the word yet is expected to be left out, while "Verão Leve"
		// and "verde" match in either case, so the filter is checked as a case-insensitive match
		// on the start of the name.
		filtro.setNome("VER");
		assertEquals(new TreeSet<String>(Arrays.asList("Verão Leve", "verde")), nomes(service.findCardapioSemanais(filtro)));
		filtro.setNome(null);
		Set<String> todos = nomes(service.findTodosCardapioSemanais());
		// containsAll rather than equality, since other tests may have saved menus in the same
		// container first.
		assertTrue(todos.containsAll(Arrays.asList("Verão Leve", "verde", "Inverno")));
		assertEquals(todos, nomes(service.findCardapioSemanais(filtro)));
		Set<String> reprovados = nomes(service.findCardapioSemanaisByStatus(CardapioSemanalStatus.REPROVADO));
		// "verde" keeps the status createCardapioSemanal gave it, so the REPROVADO query must not
		// return it.
		assertTrue(reprovados.contains("Verão Leve") && !reprovados.contains("verde"));

		Refeicao almocoSegunda = refeicao(verao.getCardapio(DiaSemana.SEGUNDA), "Almoço");
		Refeicao achada = service.findRefeicaoById(almocoSegunda.getIdRefeicao());
		assertEquals("Almoço", achada.getTipoRefeicao().getDescricao());
		// Monday is NORMAL in salvar, so the loaded meal carries the same 110 as the estimate
		// test.
		assertEquals(Long.valueOf(110), achada.getEstimativaPessoas());
	}

	@Test
	public void alterarERemoverCardapioSemanal() throws Exception {
		CardapioSemanal semana = salvar("Semana Editável");
		semana.setNome("Semana Editada");
		Refeicao almocoSegunda = refeicao(semana.getCardapio(DiaSemana.SEGUNDA), "Almoço");
		// The item is added to the already saved week object; updateCardapioSemanal must persist
		// this nested change along with the new name.
		almocoSegunda.addCardapioPreparacao(item(arroz, "3"));
		service.updateCardapioSemanal(semana);

		// Reloaded so the checks below read what was stored, not the object that was changed.
		semana = service.findCardapioSemanalById(semana.getId());
		assertEquals("Semana Editada", semana.getNome());
		List<CardapioPreparacao> itens = refeicao(semana.getCardapio(DiaSemana.SEGUNDA), "Almoço").getCardapioPreparacoes();
		assertEquals(1, itens.size());
		assertEquals("Arroz", itens.get(0).getPreparacao().getDescricao());
		// compareTo instead of equals, because BigDecimal.equals also compares scale and 3 would
		// differ from 3.00.
		assertEquals(0, new BigDecimal(3).compareTo(itens.get(0).getServico()));

		// Created after the last load, so the week is read again on the next line to include it
		// before removal.
		ExpedienteCardapio expediente = expediente(semana, DiaSemana.SEGUNDA);
		service.removeCardapioSemanal(service.findCardapioSemanalById(semana.getId()));
		// Removal is expected to take the week's meals, items and expedientes with it, which each
		// lookup by id checks.
		assertNull(dados.buscar(CardapioSemanalBean.class, semana.getId()));
		assertNull(dados.buscar(RefeicaoBean.class, almocoSegunda.getIdRefeicao()));
		assertNull(dados.buscar(CardapioPreparacaoBean.class, itens.get(0).getIdCardapioPreparacao()));
		assertNull(dados.buscar(ExpedienteCardapioBean.class, expediente.getId()));
	}

	@Test
	public void reprovarGuardaAvaliacaoEAprovarARemove() throws Exception {
		UsuarioMistoBean nutricionista = new UsuarioMistoBean();
		nutricionista.setLogin("nutri");
		// The user must be stored before the evaluation can point to it.
		nutricionista = dados.salvar(nutricionista);
		CardapioSemanal semana = salvar("Semana Avaliada");
		service.reprovarCardapioSemanal(semana, nutricionista, "Falta fruta");

		semana = service.findCardapioSemanalById(semana.getId());
		assertEquals(CardapioSemanalStatus.REPROVADO, semana.getStatus());
		assertEquals("Falta fruta", semana.getAvaliacao().getMotivo());
		assertEquals("nutri", semana.getAvaliacao().getNutricionista().getLogin());

		// The id is kept because after approval the week no longer refers to the evaluation.
		Long avaliacao = semana.getAvaliacao().getIdCardapioSemanalAvaliacao();
		service.aprovarCardapioSemanal(semana);
		semana = service.findCardapioSemanalById(semana.getId());
		assertEquals(CardapioSemanalStatus.APROVADO, semana.getStatus());
		assertNull(semana.getAvaliacao());
		// Approving must delete the evaluation row, not only unlink it.
		assertNull(dados.buscar(CardapioSemanalAvaliacaoBean.class, avaliacao));
	}

	@Test
	public void tabelaNutricionalDeRefeicaoDiaESemana() throws Exception {
		NecessidadeNutricionalEnergeticoFilter filtro = new NecessidadeNutricionalEnergeticoFilter();
		CardapioSemanal semana = service.createCardapioSemanal();
		semana.setNome("Semana Nutritiva");
		// The week is never saved; the nutrition tables are computed from the objects in memory.
		Cardapio segunda = semana.getCardapio(DiaSemana.SEGUNDA);
		Refeicao almocoSegunda = refeicao(segunda, "Almoço");
		// 2 people: arroz 2 servings (x1), feijão 1 serving (x0.5) -> proteína 5 + 4, sódio 0.2 + 0.2.
		almocoSegunda.setEstimativaPessoas(2L);
		almocoSegunda.addCardapioPreparacao(item(arroz, "2"));
		almocoSegunda.addCardapioPreparacao(item(feijao, "1"));
		refeicao(segunda, "Café").addCardapioPreparacao(item(arroz, "1"));
		refeicao(semana.getCardapio(DiaSemana.TERCA), "Café").addCardapioPreparacao(item(feijao, "2"));

		TabelaNutricional tabela = service.calculaTabelaNutricional(almocoSegunda, filtro);
		assertTabela(tabela, "Almoço", "9", "0.4", false);
		// The daily 14 and 0.6 are the lunch's 9 and 0.4 plus 5 and 0.2 from café's one arroz
		// serving, whose estimate is left unset.
		assertTabela(service.calculaTabelaNutricional(segunda, filtro), "Cardápio Diário", "14", "0.6", false);
		// Terça: feijão 2 servings for 1 person -> 16 proteína, 0.8 sódio; the week's 1.4 sódio is significant.
		assertTabela(service.calculaTabelaNutricional((CardapioSemanalBase) semana, filtro), "Semana Nutritiva", "30", "1.4", true);

		// A planned day with only a date is named by that date as dd/MM/yyyy.
		CardapioPlanejadoBean planejado = new CardapioPlanejadoBean();
		planejado.setData(dia(0));
		assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(dia(0)),
				((TabelaNutricionalBean) service.calculaTabelaNutricional(planejado, filtro)).getElementName());

		// A loose meal, neither saved nor in a week, mixing arroz with agua.
		Refeicao curta = new RefeicaoBean();
		curta.setTipoRefeicao(almoco);
		curta.addCardapioPreparacao(item(arroz, "1"));
		curta.addCardapioPreparacao(item(agua, "1"));
		// The error may come wrapped, so mensagens collects the messages of the whole cause chain
		// before the text is searched.
		try {
			service.calculaTabelaNutricional(curta, filtro);
			fail("a preparation with fewer nutrients must be refused");
		} catch (RuntimeException e) {
			assertTrue(mensagens(e), mensagens(e).contains("O produto Água possui um n\u00famero inferior de nutrientes"));
		}
	}

	@Test
	public void ordenarRefeicoesPelaOrdemDeExibicaoEId() {
		Refeicao almoco5 = refeicao(almoco, 5L), cafe9 = refeicao(cafe, 9L), almoco3 = refeicao(almoco, 3L);
		List<Refeicao> entrada = Arrays.asList(almoco5, cafe9, almoco3);
		// Café (order 1) comes first; the two almoço meals share order 2 and fall back to id, so 3
		// precedes 5.
		assertEquals(Arrays.asList(cafe9, almoco3, almoco5), service.sortRefeicoesByOrdem(entrada));
		// The input list is left unchanged, so the service returns a new sorted list.
		assertEquals(Arrays.asList(almoco5, cafe9, almoco3), entrada);
	}

	@Test
	public void expedienteDoCardapioCriadoAlteradoERemovido() throws Exception {
		CardapioSemanal semana = salvar("Semana Expediente");
		ExpedienteCardapio expediente = expediente(semana, DiaSemana.QUARTA);
		// Only the expediente inserted above is listed; the day map given to saveCardapioSemanal
		// in salvar adds none to the week's list.
		assertEquals(1, service.findCardapioSemanalById(semana.getId()).getExpedientes().size());

		expediente.setTipoExpedienteCardapio(TipoExpediente.DIA_NAO_UTIL);
		// The update must change the kind and keep the weekday, checked by reading the row back
		// directly.
		expedientes.updateExpediente(expediente);
		ExpedienteCardapioBean lido = dados.buscar(ExpedienteCardapioBean.class, expediente.getId());
		assertEquals(TipoExpediente.DIA_NAO_UTIL, lido.getTipoExpedienteCardapio());
		assertEquals(DiaSemana.QUARTA, lido.getSemana());

		expedientes.removeExpediente(expediente.getId());
		assertNull(dados.buscar(ExpedienteCardapioBean.class, expediente.getId()));
	}

	// ---- fixtures

	private static CardapioSemanal salvar(String nome) throws Exception {
		// Starts from a fresh week of createCardapioSemanal, so each day has one meal per
		// available type.
		return salvar(service.createCardapioSemanal(), nome);
	}

	/** Monday NORMAL, Tuesday MEIO_EXPEDIENTE, the other days DIA_NAO_UTIL. */
	private static CardapioSemanal salvar(CardapioSemanal semana, String nome) throws Exception {
		semana.setNome(nome);
		// One entry for every DiaSemana, each with its own unsaved ExpedienteCardapioBean.
		Map<DiaSemana, ExpedienteCardapio> mapa = new HashMap<DiaSemana, ExpedienteCardapio>();
		for (DiaSemana dia : DiaSemana.values()) {
			mapa.put(dia, new ExpedienteCardapioBean(dia == DiaSemana.SEGUNDA ? TipoExpediente.NORMAL
					: dia == DiaSemana.TERCA ? TipoExpediente.MEIO_EXPEDIENTE : TipoExpediente.DIA_NAO_UTIL));
		}
		// saveCardapioSemanal returns the id; reloading gives callers the stored week with
		// generated meal and item ids, which several tests use.
		return service.findCardapioSemanalById(service.saveCardapioSemanal(semana, mapa));
	}

	private static ExpedienteCardapio expediente(CardapioSemanal semana, DiaSemana dia) {
		// Goes through the manager instead of the week: NORMAL by default, linked to the week and
		// weekday, then inserted.
		ExpedienteCardapio expediente = expedientes.createExpediente();
		expediente.setTipoExpedienteCardapio(TipoExpediente.NORMAL);
		expediente.setSemana(dia);
		expediente.setCardapioSemanal(semana);
		// The returned instance carries the generated id.
		expediente = expedientes.insertTipoExpediente(expediente);
		assertNotNull(expediente.getId());
		return expediente;
	}

	private static TipoRefeicaoBean tipo(String descricao, TipoRefeicaoDescricao tipo, int ordem, Disponibilidade disp) {
		TipoRefeicaoBean t = new TipoRefeicaoBean();
		t.setDescricao(descricao);
		t.setTipoRefeicaoDescricao(tipo);
		t.setOrdemExibicao(ordem);
		t.setRefeicaoDisponibilidade(disp);
		return dados.salvar(t);
	}

	/**
	 * Saves an ExpedienteBean that gives the date its kind and a ControleRefeicoesLocalBean with
	 * the café and almoço totals for that same date.
	 */
	private static void contagem(int dias, TipoExpediente tipo, int cafe, int almoco) {
		ExpedienteBean ex = new ExpedienteBean();
		ex.setDataExpediente(dia(dias));
		ex.setTipoExpediente(tipo);
		dados.salvar(ex);
		ControleRefeicoesLocalBean cr = new ControleRefeicoesLocalBean();
		cr.setData(dia(dias));
		cr.setQtdeCafe(cafe);
		cr.setQtdeAlmoco(almoco);
		dados.salvar(cr);
	}

	/**
	 * A kg product in grupo with its portion, then a proteína and a sódio value stored against its
	 * id.
	 */
	private static ProdutoLocalBean produto(String nome, String porcao, String proteinas, String sodios) {
		ProdutoLocalBean p = Fixtures.produto(nome, grupo, kg, porcao, null);
		valor(p.getId(), proteina, proteinas);
		valor(p.getId(), sodio, sodios);
		return p;
	}

	private static PreparacaoLocal preparacao(String nome, String rendimento, Object... ingrediente) {
		// Saved through Dados, then read back through PreparacaoLocalService so the returned
		// object has its ingredients as that service loads them.
		return preparacoes.findPreparacaoById(dados.salvar(Fixtures.preparacao(nome, grupo, kg, rendimento, ingrediente)).getId());
	}

	private static CardapioPreparacao item(PreparacaoLocal preparacao, String servico) {
		CardapioPreparacao item = service.createCardapioPreparacao();
		item.setPreparacao(preparacao);
		// Built from a string so decimal quantities stay exact.
		item.setServico(new BigDecimal(servico));
		return item;
	}

	private static Refeicao refeicao(TipoRefeicao tipo, Long id) {
		Refeicao r = new RefeicaoBean();
		r.setTipoRefeicao(tipo);
		r.setIdRefeicao(id);
		return r;
	}

	private static Refeicao refeicao(Cardapio cardapio, String tipo) {
		// Matches on description; the AssertionError fails the calling test if the day lacks that
		// meal.
		for (Refeicao r : cardapio.getRefeicoes()) {
			if (r.getTipoRefeicao().getDescricao().equals(tipo)) {
				return r;
			}
		}
		throw new AssertionError("no meal " + tipo);
	}

	private static void assertTabela(TabelaNutricional tabela, String nome, String proteinas, String sodios, boolean sodioSignificante) {
		assertEquals(nome, ((TabelaNutricionalBean) tabela).getElementName());
		// Proteína is always significant, so a significant sódio gives 2 significant and 0
		// insignificant, otherwise 1 and 1.
		assertEquals(1 + (sodioSignificante ? 1 : 0), tabela.getSignificantes().size());
		assertEquals(sodioSignificante ? 0 : 1, tabela.getInsignificantes().size());
		List<NutrientePreparacao> todos = new ArrayList<NutrientePreparacao>(tabela.getSignificantes());
		todos.addAll(tabela.getInsignificantes());
		for (NutrientePreparacao n : todos) {
			// Any nutrient other than Proteína is compared with the sódio value.
			BigDecimal esperado = new BigDecimal(n.getNutriente().getNutriente().equals("Proteína") ? proteinas : sodios);
			assertEquals(n.getNutriente().getNutriente() + " " + n.getQuantidadePerCapita(), 0, esperado.compareTo(n.getQuantidadePerCapita()));
		}
	}

	private static Set<String> descricoes(Collection<TipoRefeicao> tipos) {
		Set<String> ret = new TreeSet<String>();
		for (TipoRefeicao t : tipos) {
			ret.add(t.getDescricao());
		}
		return ret;
	}

	private static Set<String> nomes(List<CardapioSemanal> semanas) {
		Set<String> ret = new TreeSet<String>();
		for (CardapioSemanal s : semanas) {
			ret.add(s.getNome());
		}
		return ret;
	}

	private static String mensagens(Throwable e) {
		StringBuilder ret = new StringBuilder();
		// Walks from the exception through each cause; a null message appears as "null" in the
		// text.
		for (; e != null; e = e.getCause()) {
			ret.append(e.getMessage()).append(" | ");
		}
		return ret.toString();
	}

	private static Date dia(int dias) {
		// Shifts from now by the days, then truncates to midnight so saved dates fall on whole
		// days.
		return DateUtils.truncate(DateUtils.addDays(new Date(), dias), Calendar.DATE);
	}
}
