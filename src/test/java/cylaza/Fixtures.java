/*
 * Builds the rows that several tests share and saves each through the DadosBean looked up in the
 * running container. Each call therefore needs the container started first. Every helper except
 * preparacao and expedientes returns or leaves a persisted row; preparacao saves only the original
 * and leaves the local recipe for the caller to save.
 */
package cylaza;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import cylaza.model.bean.FechamentoUnidadeMilitarLocalBean;
import cylaza.model.bean.ServicoTipoInsumo;
import cylaza.model.bean.TipoExpediente;
import cylaza.model.bean.TipoServicoBean;
import cylaza.model.bean.TipoServicoDescricao;
import cylaza.model.bean.cardapio.DiaSemana;
import cylaza.model.bean.cardapio.ExpedienteCardapio;
import cylaza.model.bean.cardapio.ExpedienteCardapioBean;
import cylaza.model.bean.insumo.EmbalagemBean;
import cylaza.model.bean.insumo.ProdutoLocalBean;
import cylaza.model.bean.preparacao.IngredientePreparacaoLocalBean;
import cylaza.model.bean.preparacao.PreparacaoLocalBean;
import cylaza.model.bean.preparacao.PreparacaoOriginalBean;
import cylaza_base.model.bean.*;

/**
 * Rows the tests build alike, stored through {@link Dados} in the running container.
 */
public final class Fixtures {

	private Fixtures() {
	}

	/**
	 * Looks the bean up again on each call; a failed lookup becomes an unchecked
	 * IllegalStateException, so helpers need no throws clause.
	 */
	public static Dados dados() {
		try {
			return (Dados) new InitialContext().lookup("DadosBean/local");
		} catch (NamingException e) {
			throw new IllegalStateException(e);
		}
	}

	public static UnidadeMedidaBean kg() {
		UnidadeMedidaBean kg = new UnidadeMedidaBean();
		kg.setAbreviacaoUnidadeMedida("kg");
		return dados().salvar(kg);
	}

	/** The login the sign-in stand-in answers with. */
	public static void guest() {
		UsuarioMistoBean u = new UsuarioMistoBean();
		u.setLogin("guest");
		dados().salvar(u);
	}

	/** Closes the month before the date's, so the date's month is the current closing month. */
	public static void fechamentoAntes(Date data) {
		// Example: for a January date, adding -1 month rolls back to December of the previous
		// year. Calendar.MONTH counts from 0, so 11 + 1 stores month 12, the numbering
		// DataFechamentoAtual uses.
		Calendar cal = Calendar.getInstance();
		cal.setTime(data);
		cal.add(Calendar.MONTH, -1);
		FechamentoUnidadeMilitarLocalBean f = new FechamentoUnidadeMilitarLocalBean();
		f.setMesFechamento(cal.get(Calendar.MONTH) + 1);
		f.setAnoFechamento(cal.get(Calendar.YEAR));
		dados().salvar(f);
	}

	public static TipoServicoBean servico(String nome, TipoServicoDescricao d, ServicoTipoInsumo entrada, ServicoTipoInsumo baixa) {
		TipoServicoBean s = new TipoServicoBean();
		s.setTipoServico(nome);
		s.setTipoServicoDescricao(d);
		s.setTipoInsumoEntrada(entrada);
		s.setTipoInsumoBaixa(baixa);
		return dados().salvar(s);
	}

	public static NutrienteBean nutriente(String nome, String naoSignificativa, boolean energetico) {
		NutrienteBean n = new NutrienteBean();
		n.setNutriente(nome);
		// A null threshold stays null and is not parsed; otherwise the string is parsed exactly,
		// so "5" gives 5.
		n.setQuantidadeNaoSignificativa(naoSignificativa == null ? null : new BigDecimal(naoSignificativa));
		n.setEnergetico(energetico);
		return dados().salvar(n);
	}

	/** A nutrient value of a product or ready preparation, by its id. */
	public static void valor(Long produto, NutrienteBean nutriente, String valor) {
		ProdutoNutrienteBean v = new ProdutoNutrienteBean();
		v.setProduto(produto);
		v.setNutriente(nutriente);
		v.setValorNutriente(new BigDecimal(valor));
		dados().salvar(v);
	}

	/** A saved product, one kilo a unit; porcao and fatorCorrecao where given (correction 1 otherwise). */
	public static ProdutoLocalBean produto(String nome, GrupoProduto grupo, UnidadeMedida um, String porcao, String fatorCorrecao) {
		ProdutoLocalBean p = new ProdutoLocalBean();
		p.setDescricao(nome);
		p.setGrupoProduto(grupo);
		p.setUnidadeMedida(um);
		// Porcao and fatorCorrecao are set only when given, and whatever the bean defaults to
		// applies otherwise.
		if (porcao != null) {
			p.setPorcao(new BigDecimal(porcao));
		}
		if (fatorCorrecao != null) {
			p.setFatorCorrecao(new BigDecimal(fatorCorrecao));
		}
		// The kilo conversion factor is always 1, so a quantity in units equals the same quantity
		// in kilos.
		p.setFatorConversaoQuilo(BigDecimal.ONE);
		return dados().salvar(p);
	}

	public static EmbalagemBean embalagem(String fator) {
		EmbalagemBean e = new EmbalagemBean();
		e.setFatorMultiplicativo(new BigDecimal(fator));
		return dados().salvar(e);
	}

	/**
	 * An unsaved recipe on a saved original of the same name; ingredientes: product, net
	 * quantity, ...
	 */
	public static PreparacaoLocalBean preparacao(String nome, GrupoProduto grupo, UnidadeMedida um, String rendimento,
			Object... ingredientes) {
		PreparacaoOriginalBean o = new PreparacaoOriginalBean();
		o.setDescricao(nome);
		o.setGrupoProduto(grupo);
		o.setUnidadeMedida(um);
		PreparacaoLocalBean p = new PreparacaoLocalBean();
		p.setDescricao(nome);
		p.setGrupoProduto(grupo);
		p.setUnidadeMedida(um);
		if (rendimento != null) {
			p.setRendimento(new BigDecimal(rendimento));
		}
		// The original is saved before it is linked, so the unsaved local recipe refers to a
		// persisted row.
		p.setPreparacaoOriginal(dados().salvar(o));
		// Ingredients come in pairs (product, net quantity as a string), for example (fuba, "2").
		// An odd count overruns the array, and a wrong type in either position throws
		// ClassCastException.
		for (int i = 0; i < ingredientes.length; i += 2) {
			IngredientePreparacaoLocalBean ing = new IngredientePreparacaoLocalBean();
			ing.setProduto((ProdutoLocalBean) ingredientes[i]);
			ing.setQuantidadeLiquida(new BigDecimal((String) ingredientes[i + 1]));
			p.addIngredientePreparacao(ing);
		}
		return p;
	}

	/** The per-day map saveCardapioSemanal takes, every day of one kind. */
	public static Map<DiaSemana, ExpedienteCardapio> expedientes(TipoExpediente tipo) {
		Map<DiaSemana, ExpedienteCardapio> ret = new HashMap<DiaSemana, ExpedienteCardapio>();
		// Each DiaSemana value gets its own ExpedienteCardapioBean, so no instance is shared
		// between days.
		for (DiaSemana d : DiaSemana.values()) {
			ret.put(d, new ExpedienteCardapioBean(tipo));
		}
		return ret;
	}
}
