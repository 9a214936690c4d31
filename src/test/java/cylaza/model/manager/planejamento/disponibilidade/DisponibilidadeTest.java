/*
 * Tests two in-memory availability structures without a container. DisponibilidadeEmpenho hands
 * out stock balances for a product across several empenhos. DisponibilidadeRefeicoes indexes
 * serving quantities by meal, then by menu preparation, then by insumo, and
 * DisponibilidadeEstoqueContext joins the insumos of two such indexes. Each test builds plain
 * beans through small helpers and asserts the results in order.
 */
package cylaza.model.manager.planejamento.disponibilidade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

import cylaza.model.bean.Empenho;
import cylaza.model.bean.EmpenhoBean;
import cylaza.model.bean.EmpenhoProdutoBean;
import cylaza.model.bean.insumo.EmbalagemBean;
import cylaza.model.bean.insumo.ProdutoLocalBean;
import cylaza.model.bean.planejamento.disponibilidade.DisponibilidadeEstoque;

/**
 * Stock availability helpers, called directly.
 */
public class DisponibilidadeTest {

	/** Product 7: NE1 has 2 x 5 = 10 and 1 x 3 = 3, NE2 has 8 x 1 = 8; consumed in the order added. */
	@Test
	public void empenharConsomeSaldosEmOrdem() {
		ProdutoLocalBean produto = new ProdutoLocalBean();
		produto.setId(7L);
		// One EmpenhoBean can own several product entries, so the result lists an empenho once
		// even when it drew on two of its entries.
		EmpenhoBean ne1 = empenho("NE1"), ne2 = empenho("NE2");
		DisponibilidadeEmpenho disp = new DisponibilidadeEmpenho();
		// The helper's arguments are id, empenho, product, balance and then packaging factor, so
		// the usable amount is balance times factor: 2 x 5 = 10.
		disp.addEmpenhos(empenhoProduto(1L, ne1, produto, "2", "5"), empenhoProduto(2L, ne1, produto, "1", "3"));
		// Entries added in a later call are used only after the earlier ones, so NE2 is reached
		// only once NE1's 13 are spent.
		disp.addEmpenhos(empenhoProduto(3L, ne2, produto, "8", "1"));

		// 12: all of the first (10) and 2 of the second; NE1 listed once
		resultado(disp.empenhar(7L, new BigDecimal("12")), 7L, DisponibilidadeEstoque.PARCIALMENTE_DISPONIVEL, "NE1");
		// 5: the last 1 of NE1 and 4 of NE2's 8
		resultado(disp.empenhar(7L, new BigDecimal("5")), 7L, DisponibilidadeEstoque.PARCIALMENTE_DISPONIVEL, "NE1", "NE2");
		// 6: only 4 left on NE2
		resultado(disp.empenhar(7L, new BigDecimal("6")), 7L, DisponibilidadeEstoque.INDISPONIVEL, "NE2");
		// The previous call emptied NE2, so a request of 1 finds no balance at all and the result
		// carries no empenho.
		resultado(disp.empenhar(7L, new BigDecimal("1")), 7L, DisponibilidadeEstoque.INDISPONIVEL);
	}

	/** Quantities per meal, preparation and insumo; the context joins the insumos of both sides. */
	@Test
	public void disponibilidadesPorRefeicaoPreparacaoEInsumo() {
		DisponibilidadeRefeicoes produtos = new DisponibilidadeRefeicoes();
		// The test relies on getDispCardapioPreparacao creating an entry on first use and
		// returning that same entry afterwards, because the quantities set here are read back
		// below.
		produtos.getDispCardapioPreparacao(1L).getDispCardapioPreparacao(10L).setQtdServir(100L, new BigDecimal("2.5"));
		produtos.getDispCardapioPreparacao(1L).getDispCardapioPreparacao(11L).setQtdServir(101L, new BigDecimal("1"));
		produtos.getDispCardapioPreparacao(2L).getDispCardapioPreparacao(20L).setQtdServir(100L, new BigDecimal("4"));
		DisponibilidadeCardapioPreparacao dcp = new DisponibilidadeCardapioPreparacao(30L);
		dcp.setQtdServir(200L, new BigDecimal("3"));
		DisponibilidadeRefeicoes preparacoes = new DisponibilidadeRefeicoes();
		// A preparation built apart and then attached still passes its insumo up to the meal's
		// insumo set.
		preparacoes.getDispCardapioPreparacao(3L).addDisponibilidadeCardapioPreparacao(dcp);

		assertEquals(ids(1L, 2L), produtos.getIdsRefeicoes());
		assertEquals(ids(10L, 11L), produtos.getDispCardapioPreparacao(1L).getIdsCardapioPreparacao());
		// A meal's insumos are the union over its preparations: 10 adds 100 and 11 adds 101.
		assertEquals(ids(100L, 101L), produtos.getDispCardapioPreparacao(1L).getIdsInsumos());
		assertEquals(ids(100L), produtos.getDispCardapioPreparacao(2L).getIdsInsumos());
		assertEquals(new BigDecimal("2.5"), produtos.getDispCardapioPreparacao(1L).getDispCardapioPreparacao(10L).getQtdServir(100L));
		assertEquals(new BigDecimal("4"), produtos.getDispCardapioPreparacao(2L).getDispCardapioPreparacao(20L).getQtdServir(100L));
		// Insumo 101 is known on meal 1 only through preparation 11, so asking preparation 10 for
		// it gives null, not zero.
		assertNull(produtos.getDispCardapioPreparacao(1L).getDispCardapioPreparacao(10L).getQtdServir(101L));
		assertEquals(ids(200L), preparacoes.getDispCardapioPreparacao(3L).getIdsInsumos());
		assertEquals(new BigDecimal("3"), preparacoes.getDispCardapioPreparacao(3L).getDispCardapioPreparacao(30L).getQtdServir(200L));

		DisponibilidadeEstoqueContext ctx = new DisponibilidadeEstoqueContext();
		ctx.setDisponibilidades(produtos, preparacoes);
		assertEquals(ids(100L, 101L), ctx.getInsumosProdutos());
		assertEquals(ids(200L), ctx.getInsumosPreparacoes());
		// The context's full set is the union of the product side {100, 101} and the preparation
		// side {200}.
		assertEquals(ids(100L, 101L, 200L), ctx.getAllInsumos());
	}

	/**
	 * The expected numbers are compared as an ordered list, so both the order of use and the
	 * absence of repeats are checked.
	 */
	private static void resultado(DisponibilidadeEmpenhoResult r, Long idProduto, DisponibilidadeEstoque disp, String... numeros) {
		List<String> usados = new ArrayList<String>();
		for (Empenho e : r.getEmpenhos()) {
			usados.add(e.getNumeroEmpenho());
		}
		assertEquals(idProduto, r.getIdProduto());
		assertEquals(disp, r.getDisponibilidadeEstoque());
		assertEquals(Arrays.asList(numeros), usados);
	}

	/**
	 * A HashSet makes the id comparisons ignore order.
	 */
	private static Set<Long> ids(Long... ids) {
		return new HashSet<Long>(Arrays.asList(ids));
	}

	private static EmpenhoBean empenho(String numero) {
		EmpenhoBean e = new EmpenhoBean();
		e.setNumeroEmpenho(numero);
		return e;
	}

	/**
	 * The balance and factor are passed as strings so BigDecimal keeps their exact decimal value;
	 * the packaging exists only to carry the factor.
	 */
	private static EmpenhoProdutoBean empenhoProduto(Long id, EmpenhoBean empenho, ProdutoLocalBean produto, String saldo, String fator) {
		EmbalagemBean embalagem = new EmbalagemBean();
		embalagem.setFatorMultiplicativo(new BigDecimal(fator));
		EmpenhoProdutoBean ep = new EmpenhoProdutoBean();
		ep.setIdEmpenhoProduto(id);
		ep.setEmpenho(empenho);
		ep.setProduto(produto);
		ep.setEmbalagem(embalagem);
		ep.setQtdeSaldo(new BigDecimal(saldo));
		return ep;
	}
}
