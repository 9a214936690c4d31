/*
 * Runs recipe, nutrition-table, stock-duration and nutritional-need services inside an embedded
 * EJB container that is started once per class and closed after the last test. The beans are found
 * by JNDI name, and a shared set of records (groups, nutrients, products, recipes, stock lots,
 * expediente days and meal counts) is saved once through Dados before any test runs. Every
 * expected number in the tests is derived from that seeded data. Some tests change shared records,
 * namely the feijoada's ingredients and the planned recipe's origin, and the other tests read
 * those same records.
 */
package cylaza.model.manager.preparacao;

import static cylaza.Fixtures.*;
import static cylaza.model.bean.TipoExpediente.*;
import static cylaza_base.model.bean.AtividadeFisica.*;
import static cylaza_base.model.bean.IngredientePreparacaoType.*;
import static cylaza_base.model.bean.Sexo.*;
import static org.junit.Assert.*;

import java.math.BigDecimal;
import java.util.*;

import javax.ejb.embeddable.EJBContainer;
import javax.naming.InitialContext;
import javax.persistence.NoResultException;

import org.junit.*;
import org.junit.function.ThrowingRunnable;

import cylaza.Dados;
import cylaza.Fixtures;
import cylaza.Start;
import cylaza.model.bean.*;
import cylaza.model.bean.cardapio.*;
import cylaza.model.bean.insumo.*;
import cylaza.model.bean.planejamento.*;
import cylaza.model.bean.preparacao.*;
import cylaza.model.manager.*;
import cylaza.report.local.nutricao.ProdutoProntoRelatorio;
import cylaza_base.model.bean.*;

/**
 * Recipes (PreparacaoLocalServiceBean) and nutritional need (NecessidadeNutricionalLocalServiceBean).
 * Per portion: arroz (0.1 kg) 130 kcal and 2.5 g protein, feijao (0.2 kg) 150 kcal and 9 g; up to
 * 10 g protein per person is not significant.
 */
public class PreparacaoLocalServiceTest {

	/**
	 * Kept only so that parar can close the container after all tests have run.
	 */
	private static EJBContainer container;
	private static PreparacaoLocalService service;
	private static NecessidadeNutricionalLocalService necessidades;
	private static Dados dados;
	/**
	 * Products, originals, arroz com feijao, feijoada and the planned recipe all go into g1, and
	 * only the bolo goes into g2, so a filter on g2 finds the bolo alone.
	 */
	private static GrupoProdutoBean g1, g2;
	private static UnidadeMedidaBean kg;
	private static NutrienteBean energia, proteina;
	private static ProdutoLocalBean arroz, feijao;
	private static PreparacaoOriginalBean original;
	private static PreparacaoLocalBean arrozFeijao, bolo, feijoada;
	private static PreparacaoLocalPlanejadaBean planejada;

	@BeforeClass
	public static void iniciar() throws Exception {
		container = Start.iniciar();
		InitialContext ctx = new InitialContext();
		service = (PreparacaoLocalService) ctx.lookup("PreparacaoLocalServiceBean/local");
		necessidades = (NecessidadeNutricionalLocalService) ctx.lookup("NecessidadeNutricionalLocalServiceBean/local");
		dados = (Dados) ctx.lookup("DadosBean/local");
		g1 = dados.salvar(new GrupoProdutoBean());
		g2 = dados.salvar(new GrupoProdutoBean());
		kg = kg();
		energia = nutriente("Energia", null, true);
		proteina = nutriente("Proteina", "10", false);
		// Each product is saved in g1 with kg as its unit and a portion size, and its energy and
		// protein values are stored per portion.
		arroz = produto("Arroz", "0.1", "130", "2.5");
		feijao = produto("Feijao", "0.2", "150", "9");
		// Only the male 19 to 50 rows fit the 30-year-old man used below, giving 2500 kcal and 56
		// g; the other rows check that the lookup picks by both sex and age.
		necessidade(proteina, MASCULINO, 19, 50, "56");
		necessidade(energia, MASCULINO, 19, 50, "2500");
		necessidade(proteina, MASCULINO, 51, 70, "60");
		necessidade(proteina, FEMININO, 19, 50, "46");

		// 2 kg arroz (20 portions) and 1 kg feijao (5 portions) for 20 people.
		original = original("Arroz com Feijao Original", new IngredientePreparacaoOriginalBean(
				ESSENCIAL, arroz, new BigDecimal(2), null, null),
				new IngredientePreparacaoOriginalBean(ESSENCIAL, feijao, BigDecimal.ONE, null, null));
		// 1 kg arroz (10 portions) and 0.5 kg feijao absorbing 2 (5 portions) for 10 people.
		arrozFeijao = pronta("Arroz com Feijao", g1, 10, "4", original, ing(arroz, "1", "1"), ing(feijao, "0.5", "2"));
		// The bolo keeps one ingredient, and its original has none.
		bolo = pronta("Bolo de Milho", g2, 5, "10", original("Bolo Original"), ing(arroz, "0.5", "1"));
		// The feijoada starts without ingredients; validatesAndMergesRecipe is what adds them.
		feijoada = pronta("Feijoada", g1, 8, "1", original("Feijoada Original"));
		// Ready product values: arroz com feijao 300 kcal and 10 g, bolo only 50 kcal.
		valor(arrozFeijao.getId(), energia, "300");
		valor(arrozFeijao.getId(), proteina, "10");
		valor(bolo.getId(), energia, "50");
		// Stock arguments are bar code, packaging factor and then one lot per package count: 3 + 2
		// packages of 5 kg make 25 kg, the bolo's 1000 + 300 lots of 1 kg make 1300 kg, and the
		// feijoada gets an item with no lots.
		estoque(arrozFeijao, "7891", "5", "3", "2");
		estoque(bolo, "7892", "1", "1000", "300");
		estoque(feijoada, "7893", "1");

		// This has the same ingredients and yield as arroz com feijao but is built as a planned
		// bean; its origin supplies the ready-product values that are used for regenerated
		// servings.
		planejada = montar(new PreparacaoLocalPlanejadaBean(), "Arroz com Feijao planejado", g1, 10,
				ing(new IngredientePreparacaoLocalPlanejadoBean(), arroz, "1", "1"),
				ing(new IngredientePreparacaoLocalPlanejadoBean(), feijao, "0.5", "2"));
		planejada.setOrigem(arrozFeijao);
		planejada = dados.salvar(planejada);

		// Closing 3/2024. Meals counted: lunch + dinner + afternoon snack.
		fechamentoAntes(data(2024, 4, 1));
		// Arguments are date, expediente type and then lunch, dinner and snack counts; a null type
		// saves the meal counts without an expediente, so the 999 days are present but must be
		// left out of the averages.
		dia(2024, 1, 15, NORMAL, 60, 40, 0);
		dia(2024, 1, 20, null, 999, 0, 0);
		dia(2024, 2, 10, MEIO_EXPEDIENTE, 50, 0, 0);
		dia(2024, 2, 15, NORMAL, 200, 0, 0);
		dia(2024, 3, 10, DIA_NAO_UTIL, 0, 20, 0);
		dia(2024, 3, 15, NORMAL, 101, 0, 0);
		dia(2023, 6, 5, NORMAL, 100, 0, 10);
		dia(2023, 6, 7, MEIO_EXPEDIENTE, 0, 40, 0);
		dia(2023, 6, 10, DIA_NAO_UTIL, 20, 0, 0);
		dia(2023, 7, 1, NORMAL, 500, 0, 0);
		dia(2023, 6, 20, NORMAL, 50, 0, 0);
		dia(2023, 6, 21, null, 999, 0, 0);
	}

	@AfterClass
	public static void parar() {
		container.close();
	}

	@Test
	public void findsRecipesAndTheirParts() throws Exception {
		// The name filter matches a case-insensitive part of the name and returns only local
		// recipes, so the originals and the planned recipe do not appear.
		assertEquals(Arrays.asList("Arroz com Feijao", "Feijoada"), nomes("fEiJ", null));
		assertEquals(Arrays.asList("Bolo de Milho"), nomes(null, g2));
		assertEquals(Arrays.asList(), nomes("feij", g2));

		PreparacaoLocal p = service.findPreparacaoById(arrozFeijao.getId());
		assertEquals(2, p.getIngredientesPreparacao().size());
		assertEquals("Arroz com Feijao Original", service.getPreparacaoOriginal(p).getDescricao());
		PreparacaoOriginal o = service.findPreparacaoOriginalById(original.getId());
		assertEquals(2, o.getIngredientesPreparacao().size());
		assertEquals("7891", service.getCodigoBarras(p));
		assertEquals("7891", service.findItemProdutoByPreparacao(p).getCodigoBarras());
		PreparacaoLocalBean semItem = new PreparacaoLocalBean();
		semItem.setId(-1L);
		// No item carries the id -1, so the lookup ends in NoResultException instead of returning
		// null.
		falha(NoResultException.class, () -> service.findItemProdutoByPreparacao(semItem));
	}

	@Test
	public void validatesAndMergesRecipe() throws Exception {
		// Arroz appears twice, which is rejected even though the quantities differ.
		falha(ProdutoDuplicadoException.class,
				() -> service.updatePreparacao(receita(ing(arroz, "1", "1"), ing(feijao, "1", "1"), ing(arroz, "2", "1"))));
		IngredientePreparacaoLocal sub = ing(feijao, "2", "1");
		sub.setTipo(SUBSTITUIVEL);
		// A substitutable ingredient without a substitute product is invalid.
		falha(IllegalArgumentException.class, () -> service.validate(receita(sub)));
		IngredientePreparacaoLocal essencial = ing(arroz, "1", "1");
		essencial.setQuantidadeSubstituto(BigDecimal.ONE);
		// An essential ingredient that carries a substitute quantity is invalid.
		falha(IllegalArgumentException.class, () -> service.validate(receita(essencial)));

		sub.setProdutoSubstituto(arroz);
		sub.setQuantidadeSubstituto(new BigDecimal("0.3"));
		PreparacaoLocal p = service.findPreparacaoById(feijoada.getId());
		p.addIngredientePreparacao(ing(arroz, "1", "1"));
		p.addIngredientePreparacao(sub);
		// After the substitute product is set, the ingredient passes validation, and it is saved
		// together with a plain essential arroz.
		service.updatePreparacao(p);
		p = service.findPreparacaoById(feijoada.getId());
		List<String> lidos = new ArrayList<String>();
		for (IngredientePreparacao i : p.getIngredientesPreparacao()) {
			IngredientePreparacaoLocal l = (IngredientePreparacaoLocal) i;
			lidos.add(l.getProduto().getDescricao() + " " + l.getTipo() + " "
					+ (l.getProdutoSubstituto() == null ? "-" : l.getProdutoSubstituto().getDescricao() + " " + l.getQuantidadeSubstituto()));
		}
		// Sorting removes any dependence on the order in which ingredients are read back; the
		// expected 0.30 shows that the substitute quantity comes back with two decimals.
		Collections.sort(lidos);
		assertEquals(Arrays.asList("Arroz ESSENCIAL -", "Feijao SUBSTITUIVEL Arroz 0.30"), lidos);
	}

	@Test
	public void nutritionTableOfRecipe() throws Exception {
		TabelaNutricional t = service.calculaTabelaNutricional(service.findPreparacaoById(arrozFeijao.getId()));
		assertEquals("Arroz com Feijao", t.getElementName());
		// (130 × 10 + 150 × 5) / 10 = 205 kcal, (2.5 × 10 + 9 × 5) / 10 = 7 g, no need known.
		tabela(t, "205", "-", "7", "-");
		// Only energy is significant; protein at 7 g stays within the 10 g limit and is listed as
		// insignificant.
		assertEquals(1, t.getSignificantes().size());
		assertEquals("Proteina", t.getInsignificantes().get(0).getNutriente().getNutriente());

		// Man, 30 years, 1.75 m, 70 kg, light activity: 2636.8135 kcal and 56 g protein a day.
		t = service.calculaTabelaNutricional((Object) service.findPreparacaoOriginalById(original.getId()), homem());
		assertEquals("Arroz com Feijao Original", t.getElementName());
		// The original uses its yield of 20: (2600 + 750) / 20 = 167.5 kcal, which is 6,35% of
		// 2636.8135, and (50 + 45) / 20 = 4.75 g, which is 8,48% of 56.
		tabela(t, "167.5", "6,35", "4.75", "8,48");
		t = service.calculaTabelaNutricional((Object) service.findPreparacaoById(arrozFeijao.getId()), homem());
		// 205 / 2636.8135 = 7,77% and 7 / 56 = 12,50%; shares are formatted with a decimal comma.
		tabela(t, "205", "7,77", "7", "12,50");
	}

	@Test
	public void nutritionTableOfMealServings() throws Exception {
		// An empty filter gives no need, so every share in these tables is "-".
		NecessidadeNutricionalEnergeticoFilter vazio = new NecessidadeNutricionalEnergeticoFilter();
		RefeicaoBean r = new RefeicaoBean();
		r.setEstimativaPessoas(80L);
		CardapioPreparacaoBean servida = new CardapioPreparacaoBean();
		servida.setServico(new BigDecimal(30));
		// With index 0, the one served entry is this one, and 30 / 80 gives the 0.375 share.
		r.addCardapioPreparacao(servida);
		// 30 of 80: 205 × 0.375 per capita (not cut to 0.38), plus the ready product's 300 kcal and 10 g times 30.
		TabelaNutricional t = service.calculaTabelaNutricional(service.findPreparacaoById(arrozFeijao.getId()), vazio, r, 0);
		tabela(t, "9076.875", "-", "302.625", "-");

		// Planned entry 1: 30 people served as made (30/100), 20 by regeneration (values times 20).
		RefeicaoPlanejadaBean rp = new RefeicaoPlanejadaBean();
		rp.setEstimativaPessoas(100L);
		rp.addCardapioPreparacao(servicos(80));
		rp.addCardapioPreparacao(servicos(30, 20));
		t = service.calculaTabelaNutricional(planejada, vazio, rp, 1);
		// 205 × 0.3 + 300 × 20 = 6061.5 kcal and 7 × 0.3 + 10 × 20 = 202.1 g; the first entry, 80,
		// is not the one chosen by index 1.
		tabela(t, "6061.5", "-", "202.1", "-");
		// Origin without ready product values: the regenerated 20 count as a proportion too.
		planejada.setOrigem(feijoada);
		t = service.calculaTabelaNutricional(planejada, vazio, rp, 1);
		// (30 + 20) / 100 = 0.5 gives 205 × 0.5 and 7 × 0.5.
		tabela(t, "102.5", "-", "3.5", "-");

		// The bolo's ready product has one nutrient, its recipe two.
		falha(RuntimeException.class,
				() -> service.calculaTabelaNutricional(service.findPreparacaoById(bolo.getId()), vazio, r, 0));
	}

	@Test
	public void stockDurationOfReadyProducts() {
		// Meals a day, 1 Jan to 1 Apr 2024 (days without expediente left out): normal
		// (100 + 200 + 101) / 3 × 0.6 + half day 50 × 0.27 + day off 20 × 0.13 = 96.30.
		// Feijoada has no stock.
		List<ProdutoProntoRelatorio> relatorio = service.emitirRelatorioDuracaoEstoqueProduto();
		// The feijoada item has no lots, so only two rows come back, arroz com feijao first.
		assertEquals(2, relatorio.size());
		// 5 packages of 5 kg × 4 people per kg = 100 meals: 1 day.
		linha(relatorio.get(0), "Arroz com Feijao", "25,00", "1");
		// 1300 kg × 10 = 13000 meals / 96.30 = 134.99 days.
		linha(relatorio.get(1), "Bolo de Milho", "1.300,00", "135");
	}

	@Test
	public void energyNeed() {
		NecessidadeNutricionalEnergeticoFilter f = homem();
		// (66.47 + 13.75 × 70 + 5 × 175 − 6.76 × 30) × 1.55
		eq("2636.8135", service.calculaNecessidadeEnergetica(f));
		f.setAtividadeFisica(PACIENTE_ACAMADO);
		// Bedridden uses a factor of 1.27: 1701.17 × 1.27 = 2160.4859.
		eq("2160.4859", service.calculaNecessidadeEnergetica(f));
		// (655.1 + 9.56 × 60 + 1.85 × 160 − 4.68 × 25) × 1.82, and × 1.64 for moderate activity
		eq("2562.014", service.calculaNecessidadeEnergetica(filtro(FEMININO, 25, "1.60", "60", INTENSA)));
		// The female base is 655.1 + 573.6 + 296 − 117 = 1407.7, which gives 2562.014 at 1.82 and
		// 2308.628 at 1.64.
		eq("2308.628", service.calculaNecessidadeEnergetica(filtro(FEMININO, 25, "1.60", "60", MODERADA)));
		f.setPeso(null);
		// With no weight the service returns null instead of throwing.
		assertNull(service.calculaNecessidadeEnergetica(f));
	}

	@Test
	public void nutritionalNeedAndMealFrequency() {
		Date inicio = data(2023, 6, 1), fim = data(2023, 6, 30);
		Map<Date, TipoExpediente> tipos = necessidades.findDataTipoExpedienteByPediodo(inicio, fim);
		// June has expedientes on the 5th, 7th, 10th and 20th; the 21st has none.
		assertEquals(4, tipos.size());
		assertEquals(MEIO_EXPEDIENTE, tipos.get(data(2023, 6, 7)));
		// Averages per day: (100 + 10 + 50) / 2 × 0.6 + 40 × 0.27 + 20 × 0.13; the 21st has no
		// expediente and July is outside.
		eq("61.40", necessidades.calcularFrequenciaMediaPonderada(inicio, fim));
		eq("2636.8135", necessidades.calculaNecessidadeEnergetica(homem()));
		List<NecessidadeNutricional> lista = necessidades.calculaNecessidadeNutricional(homem());
		// Only the male 19 to 50 rows apply, so energy comes from the table (2500) and not from
		// the computed 2636.8135.
		assertEquals(2, lista.size());
		assertEquals("Energia", lista.get(0).getNutriente().getNutriente());
		eq("2500", lista.get(0).getQuantidade());
		assertEquals("Proteina", lista.get(1).getNutriente().getNutriente());
		eq("56", lista.get(1).getQuantidade());
		assertTrue(necessidades.createNecessidadeNutricional() instanceof NecessidadeNutricionalBean);
	}

	private static List<String> nomes(String nome, GrupoProduto grupo) {
		PreparacaoFilter f = new PreparacaoFilter();
		f.setNome(nome);
		f.setGrupoProduto(grupo);
		List<String> ret = new ArrayList<String>();
		for (Preparacao p : service.findPreparacoes(f)) {
			ret.add(p.getDescricao());
		}
		return ret;
	}

	/** Energy, then protein: per capita and formatted share of the need. */
	private static void tabela(TabelaNutricional t, String... valores) {
		// Significant and insignificant rows are merged so that each table is checked for exactly
		// the two seeded nutrients, wherever they are classed.
		List<NutrientePreparacao> linhas = new ArrayList<NutrientePreparacao>(t.getSignificantes());
		linhas.addAll(t.getInsignificantes());
		assertEquals(2, linhas.size());
		for (NutrientePreparacao n : linhas) {
			// Energy reads expected values 0 and 1 and protein reads 2 and 3; the per-capita
			// amount is compared by number and the share as formatted text.
			int i = n.getNutriente().getNutriente().equals("Energia") ? 0 : 2;
			eq(valores[i], n.getQuantidadePerCapita());
			assertEquals(valores[i + 1], n.getQuantidadeNecessidadeNutricional());
		}
	}

	private static void linha(ProdutoProntoRelatorio r, String descricao, String quantidade, String dias) {
		assertEquals(Arrays.asList(descricao, quantidade, "kg", dias),
				Arrays.asList(r.getDescricao(), r.getQuantidadeEstoque(), r.getUnidadeMedida(), r.getDuracao()));
	}

	private static void eq(String esperado, BigDecimal valor) {
		// compareTo ignores scale, so "2500" matches 2500.00, and the message shows both values on
		// failure.
		assertEquals(esperado + " <> " + valor, 0, new BigDecimal(esperado).compareTo(valor));
	}

	private static void falha(Class<?> tipo, ThrowingRunnable acao) {
		Throwable t = assertThrows(Throwable.class, acao);
		// The deepest cause is the one checked, so an exception wrapped by the container call
		// still matches; the class must be equal, and a subclass fails.
		while (t.getCause() != null) {
			t = t.getCause();
		}
		assertEquals(tipo, t.getClass());
	}

	private static NecessidadeNutricionalEnergeticoFilter homem() {
		return filtro(MASCULINO, 30, "1.75", "70", LEVE);
	}

	private static NecessidadeNutricionalEnergeticoFilter filtro(Sexo sexo, int idade, String altura, String peso,
			AtividadeFisica atividade) {
		NecessidadeNutricionalEnergeticoFilter f = new NecessidadeNutricionalEnergeticoFilter();
		f.setSexo(sexo);
		f.setIdade(idade);
		f.setAltura(new BigDecimal(altura));
		f.setPeso(new BigDecimal(peso));
		f.setAtividadeFisica(atividade);
		return f;
	}

	private static PreparacaoLocalBean receita(IngredientePreparacaoLocal... ingredientes) {
		// An unsaved recipe with no name or group and a yield of 1, used only to feed validation.
		return montar(new PreparacaoLocalBean(), null, null, 1, ingredientes);
	}

	/**
	 * Generic so that one builder serves both local and planned recipes; the unit is always kg.
	 */
	private static <T extends PreparacaoLocal> T montar(T p, String nome, GrupoProduto grupo, int rendimento,
			IngredientePreparacaoLocal... ingredientes) {
		p.setNome(nome);
		p.setGrupoProduto(grupo);
		p.setUnidadeMedida(kg);
		p.setRendimento(new BigDecimal(rendimento));
		for (IngredientePreparacaoLocal i : ingredientes) {
			p.addIngredientePreparacao(i);
		}
		return p;
	}

	/** A planned entry: people served as made, and by regeneration. */
	private static CardapioPreparacaoPlanejadoBean servicos(int... pessoas) {
		CardapioPreparacaoPlanejadoBean c = new CardapioPreparacaoPlanejadoBean();
		for (int i = 0; i < pessoas.length; i++) {
			CardapioPreparacaoTipoServicoBean s = new CardapioPreparacaoTipoServicoBean();
			s.setTipoServico(new TipoServicoBean());
			// The first count is tagged as immediate consumption and every later one as
			// regeneration; the expected planned tables rest on that split.
			s.getTipoServico().setTipoServico(i == 0 ? "Consumo imediato" : "Regenera\u00e7\u00e3o");
			s.setQtdPessoas(pessoas[i]);
			c.addCardapioPreparacaoTipoServico(s);
		}
		return c;
	}

	private static IngredientePreparacaoLocal ing(ProdutoLocalBean produto, String quantidade, String absorcao) {
		// The ingredient object comes from the service's own factory and is then filled by the
		// overload below.
		return ing((IngredientePreparacaoLocal) service.createIngredientePreparacaoLocal(), produto, quantidade, absorcao);
	}

	private static <T extends IngredientePreparacaoLocal> T ing(T i, ProdutoLocalBean produto, String quantidade,
			String absorcao) {
		i.setProduto(produto);
		i.setQuantidadeLiquida(new BigDecimal(quantidade));
		// Absorption multiplies portions: 0.5 kg of feijao at 0.2 kg a portion is 2.5 portions,
		// and with absorption 2 it counts as 5.
		i.setValorAbsorcao(new BigDecimal(absorcao));
		return i;
	}

	private static ProdutoLocalBean produto(String nome, String porcao, String kcal, String gramas) {
		ProdutoLocalBean p = Fixtures.produto(nome, g1, kg, porcao, null);
		valor(p.getId(), energia, kcal);
		valor(p.getId(), proteina, gramas);
		return p;
	}

	private static void necessidade(NutrienteBean n, Sexo sexo, int de, int ate, String quantidade) {
		NecessidadeNutricionalBean b = new NecessidadeNutricionalBean();
		b.setNutriente(n);
		b.setSexo(sexo);
		b.setIdadeMinima(de);
		b.setIdadeMaxima(ate);
		b.setQuantidade(new BigDecimal(quantidade));
		dados.salvar(b);
	}

	private static PreparacaoOriginalBean original(String nome, IngredientePreparacaoOriginalBean... ingredientes) {
		PreparacaoOriginalBean o = new PreparacaoOriginalBean();
		o.setDescricao(nome);
		o.setGrupoProduto(g1);
		o.setUnidadeMedida(kg);
		// Every original yields 20, which is the divisor in the original's per-capita values.
		o.setRendimento(new BigDecimal(20));
		for (IngredientePreparacaoOriginalBean i : ingredientes) {
			o.addIngredientePreparacao(i);
		}
		return dados.salvar(o);
	}

	private static PreparacaoLocalBean pronta(String nome, GrupoProdutoBean grupo, int rendimento, String rendimentoMedio,
			PreparacaoOriginalBean original, IngredientePreparacaoLocal... ingredientes) {
		PreparacaoLocalBean p = montar(new PreparacaoLocalBean(), nome, grupo, rendimento, ingredientes);
		// The average yield is used as people per kg in stock duration: 4 for arroz com feijao and
		// 10 for the bolo.
		p.setRendimentoMedio(new BigDecimal(rendimentoMedio));
		p.setPreparacaoOriginal(original);
		return dados.salvar(p);
	}

	private static void estoque(PreparacaoLocalBean p, String codigo, String fator, String... pacotes) {
		ItemProdutoBean item = new ItemProdutoBean();
		item.setItemProduto(p.getDescricao());
		item.setCodigoBarras(codigo);
		item.setProduto(p);
		item.setEmbalagem(embalagem(fator));
		item = dados.salvar(item);
		// Each count becomes its own stock lot on the same item, and the report sums them.
		for (String q : pacotes) {
			ItemEstoqueBean lote = new ItemEstoqueBean();
			lote.setItemProduto(item);
			lote.setQtdeEstoque(new BigDecimal(q));
			dados.salvar(lote);
		}
	}

	private static void dia(int ano, int mes, int d, TipoExpediente tipo, int almoco, int jantar, int lanche) {
		Date data = data(ano, mes, d);
		// The meal count is saved even without an expediente, so those days exist but carry no
		// type.
		if (tipo != null) {
			ExpedienteBean e = new ExpedienteBean();
			e.setDataExpediente(data);
			e.setTipoExpediente(tipo);
			dados.salvar(e);
		}
		ControleRefeicoesLocalBean c = new ControleRefeicoesLocalBean();
		c.setData(data);
		c.setQtdeAlmoco(almoco);
		c.setQtdeJantar(jantar);
		c.setQtdeLanche(lanche);
		dados.salvar(c);
	}

	private static Date data(int ano, int mes, int dia) {
		// GregorianCalendar months start at 0, hence mes − 1; the time is local midnight.
		return new GregorianCalendar(ano, mes - 1, dia).getTime();
	}
}
