/*
 * Stateless service that builds, stores, lists, approves or rejects weekly menus and adds up their
 * nutrition tables. A weekly menu holds one daily menu per DiaSemana, and each daily menu holds
 * meals that hold preparations. createCardapioSemanal builds that shape empty, and
 * saveCardapioSemanal persists the days and meals and then the week. The find methods walk the
 * same shape through resolveLazy so the graph can still be read after the persistence context
 * closes. The nutrition methods go week, then day, then meal, then preparation: each preparation's
 * table comes from preparacaoService, and the nutrient lists are summed entry by entry, so every
 * list must hold the same nutrients in the same name order.
 */
package cylaza.model.manager;

import base.util.Formatador;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.jboss.annotation.ejb.LocalBinding;
import org.jboss.annotation.ejb.TransactionTimeout;

import cylaza.common.ejb.user.Usuario;
import cylaza.model.bean.Disponibilidade;
import cylaza.model.bean.ExpedienteBean;
import cylaza.model.bean.cardapio.Cardapio;
import cylaza.model.bean.cardapio.CardapioBean;
import cylaza.model.bean.cardapio.CardapioPreparacao;
import cylaza.model.bean.cardapio.CardapioPreparacaoBean;
import cylaza.model.bean.cardapio.CardapioSemanal;
import cylaza.model.bean.cardapio.CardapioSemanalAvaliacao;
import cylaza.model.bean.cardapio.CardapioSemanalAvaliacaoBean;
import cylaza.model.bean.cardapio.CardapioSemanalBase;
import cylaza.model.bean.cardapio.CardapioSemanalBean;
import cylaza.model.bean.cardapio.CardapioSemanalStatus;
import cylaza.model.bean.cardapio.DiaSemana;
import cylaza.model.bean.cardapio.ExpedienteCardapio;
import cylaza.model.bean.cardapio.Refeicao;
import cylaza.model.bean.cardapio.RefeicaoBean;
import cylaza.model.bean.cardapio.TipoRefeicao;
import cylaza.model.bean.planejamento.CardapioPlanejadoBean;
import cylaza.model.manager.preparacao.PreparacaoLocalService;
import cylaza.model.manager.preparacao.PreparacaoLocalServiceBean;

import cylaza_base.model.bean.NutrientePreparacao;
import cylaza_base.model.bean.NutrientePreparacaoBean;
import cylaza_base.model.bean.TabelaNutricional;
import cylaza_base.model.bean.TabelaNutricionalBean;
import cylaza_base.model.bean.UsuarioMistoBean;

@Stateless
@LocalBinding(jndiBinding = "CardapioServiceBean/local")
public class CardapioServiceBean implements CardapioService, Serializable {

	private static final long serialVersionUID = 6080918021807142096L;

	@EJB
	private PreparacaoLocalService preparacaoService;
	
	@EJB
	private PlanejamentoService planejamentoService;
	
	/**
	 * Gerenciador de entidades em persist\u00eancia.
	 */
	@PersistenceContext(unitName = "cylazaService")
	private EntityManager em;

	/**
	 * Returns only meal types whose refeicaoDisponibilidade is DISPONIVEL; createCardapioSemanal
	 * uses this result to decide which meals each day gets.
	 */
	public Collection<TipoRefeicao> findTipoRefeicoesDisponiveis() {
		final Query query = em
				.createQuery("FROM TipoRefeicaoBean"
						+ " WHERE " + "refeicaoDisponibilidade = :refeicaoDisponibilidade");

		query.setParameter("refeicaoDisponibilidade", Disponibilidade.DISPONIVEL);

		return query.getResultList();

	}

	/**
	 * Builds an unsaved weekly menu with one daily menu for every DiaSemana value, each holding
	 * one empty meal per available meal type; with three available types, every day gets three
	 * meals and no preparations.
	 */
	public CardapioSemanal createCardapioSemanal() {
		final CardapioSemanal ret = new CardapioSemanalBean();

		Collection<TipoRefeicao> tipoRefeicoes = findTipoRefeicoesDisponiveis();

		Cardapio cardapio;
		Refeicao tipoCardapio;
		for (DiaSemana diaSemana : DiaSemana.values()) {
			cardapio = new CardapioBean();

			for (TipoRefeicao tipoRefeicao : tipoRefeicoes) {
				tipoCardapio = new RefeicaoBean();
				tipoCardapio.setTipoRefeicao(tipoRefeicao);
				cardapio.getRefeicoes().add(tipoCardapio);
			}

			ret.setCardapio(diaSemana, cardapio);
		}

		return ret;
	}

	public CardapioPreparacao createCardapioPreparacao() {
		final CardapioPreparacao ret = new CardapioPreparacaoBean();

		return ret;
	}

	/**
	 * Persists each day's menu and its meals before the week itself, so the week is stored after
	 * the objects it refers to. The map must have an entry for every DiaSemana, or expediente.get
	 * returns null and the call fails with a NullPointerException.
	 */
	public Long saveCardapioSemanal(CardapioSemanal cardapioSemanal,Map<DiaSemana, ExpedienteCardapio> expediente) throws CardapioPreparacaoServicoException {
	    		for (DiaSemana diaSemana : DiaSemana.values()) {
					em.persist(cardapioSemanal.getCardapio(diaSemana));
					for (Refeicao refeicao : cardapioSemanal.getCardapio(diaSemana).getRefeicoes()) {
						// A transient expediente dated now and carrying the day's expediente type
						// is built only to ask planejamentoService for the estimate; it is never
						// persisted.
						ExpedienteBean ex = new ExpedienteBean();
						ex.setTipoExpediente(expediente.get(diaSemana).getTipoExpedienteCardapio());
						ex.setDataExpediente(Calendar.getInstance().getTime());
						
						// The estimate is narrowed with intValue before being boxed as Long, so
						// only an integer count is stored on the meal.
						refeicao.setEstimativaPessoas(new Long(planejamentoService.estimarQuantidadeServida(refeicao, ex).intValue())); 
						
						em.persist(refeicao);
					}
				}
	    		em.persist(cardapioSemanal);
	    		// The returned id is the one the weekly menu carries after persist.
	    		return cardapioSemanal.getId();
			
	}

	/**
	 * Loads every weekly menu and preloads its lazy graph, so the cost grows with the number of
	 * menus, days, meals and preparations.
	 */
	public List<CardapioSemanal> findTodosCardapioSemanais() {
		StringBuilder builder = new StringBuilder("FROM " + CardapioSemanalBean.class.getSimpleName());
		Query query = em.createQuery(builder.toString());
		
		List<CardapioSemanal> ret = query.getResultList();

		// Precarrega informacoes lazy
		for(CardapioSemanal cardapioSemanal : ret) {
			resolveLazy(cardapioSemanal);
		}

		return ret;
	}

	/**
	 * A null filter name returns all menus. Otherwise the match is a case-insensitive prefix,
	 * because both sides are upper-cased and '%' is appended: 'arr' becomes 'ARR%'.
	 */
	public List<CardapioSemanal> findCardapioSemanais(CardapioFilter filter) {
		StringBuilder builder = new StringBuilder("FROM " + CardapioSemanalBean.class.getSimpleName());
		
		if (filter.getNome() != null) {
			builder.append(" WHERE UPPER(nome) LIKE :nome");
		}
		
		Query query = em.createQuery(builder.toString());

		if (filter.getNome() != null) {
			query.setParameter("nome", filter.getNome().toUpperCase() + "%");
		}
		
		List<CardapioSemanal> ret = query.getResultList();

		// Precarrega informacoes lazy
		for(CardapioSemanal cardapioSemanal : ret) {
			resolveLazy(cardapioSemanal);
		}

		return ret;
	}
	
	/**
	 * Matches menus whose status equals the given value; the results are preloaded the same way as
	 * in the other finders.
	 */
	public List<CardapioSemanal> findCardapioSemanaisByStatus(CardapioSemanalStatus status) {
		Query query = em.createQuery("FROM " + CardapioSemanalBean.class.getSimpleName() + " WHERE status like :status");
		query.setParameter("status", status);
		
		List<CardapioSemanal> ret = query.getResultList();

		// Precarrega informacoes lazy
		for(CardapioSemanal cardapioSemanal : ret) {
			resolveLazy(cardapioSemanal);
		}

		return ret;
	}

	/**
	 * Touching each lazy getter and calling size() on collections makes the provider load them
	 * while the persistence context is open. Callers can then walk the returned menus afterwards
	 * without lazy-load failures. It expects a daily menu for every DiaSemana; a missing day gives
	 * a NullPointerException.
	 */
	public static void resolveLazy(CardapioSemanalBase cardapioSemanal) {
		for (DiaSemana diaSemana : DiaSemana.values()) {
			Cardapio cardapio = cardapioSemanal.getCardapio(diaSemana);

			for (Refeicao refeicao : cardapio.getRefeicoes()) {
				refeicao.getCusto();
				resolveLazy(refeicao);
			}
		}
	}

	public static void resolveLazy(Refeicao refeicao) {
		refeicao.getCusto();

		// size() forces the preparations collection to load before it is walked; each
		// preparation's own graph is then loaded through PreparacaoLocalServiceBean.
		refeicao.getCardapioPreparacoes().size();
		for (CardapioPreparacao cardapioPreparacao : refeicao
				.getCardapioPreparacoes()) {
			resolveLazy(cardapioPreparacao);
		}
		// Loads the meal type's services as well, so they stay readable once the context closes.
		refeicao.getTipoRefeicao().getServicos().size();
	}

	private static void resolveLazy(CardapioPreparacao cardapioPreparacao) {
		PreparacaoLocalServiceBean.resolveLazy(cardapioPreparacao.getPreparacao());
	}

	/**
	 * An id with no row makes find return null, so the next line throws a NullPointerException
	 * instead of returning null.
	 */
	public CardapioSemanal findCardapioSemanalById(Long id) {
		CardapioSemanal ret = em.find(CardapioSemanalBean.class, id);

		// Expedientes are preloaded only here; the list finders do not load them.
		ret.getExpedientes().size();
		resolveLazy(ret);

		return ret;
	}

	public void updateCardapioSemanal(final CardapioSemanal cardapioSemanal)
			throws CardapioPreparacaoServicoException {
		// merge copies the state onto a managed instance; the passed object stays detached and the
		// managed copy is not returned.
		em.merge(cardapioSemanal);
	}

	public void removeCardapioSemanal(CardapioSemanal cardapioSemanal) {
		
		// remove accepts only managed instances, so the possibly detached menu is merged first and
		// the managed copy is the one removed.
		cardapioSemanal = em.merge(cardapioSemanal);

		em.remove(cardapioSemanal);
	}

	/**
	 * Records a rejection. The nutritionist is reloaded by id so the evaluation refers to a
	 * managed user, the evaluation is persisted before being linked, and the menu is marked
	 * REPROVADO and merged.
	 */
	public void reprovarCardapioSemanal(CardapioSemanal cardapioSemanal,Usuario nutricionista, String motivo) throws CardapioPreparacaoServicoException {
		
		final CardapioSemanalAvaliacao avaliacao = new CardapioSemanalAvaliacaoBean();
		final Usuario nutricionistaUser = em.find(UsuarioMistoBean.class, nutricionista.getIdUsuario());
		
		avaliacao.setNutricionista(nutricionistaUser);
		avaliacao.setMotivo(motivo);
		
		em.persist(avaliacao);
		
		cardapioSemanal.setStatus(CardapioSemanalStatus.REPROVADO);
		cardapioSemanal.setAvaliacao(avaliacao);
		
		// The cast requires the menu to be a CardapioSemanalBean; any other implementation throws
		// ClassCastException.
		CardapioSemanalBean csb = (CardapioSemanalBean) cardapioSemanal;
		em.merge(csb);
			
	}

	/**
	 * Only the id of the argument is used: the menu is reloaded, so other unsaved changes on the
	 * passed object are not applied.
	 */
	public void aprovarCardapioSemanal(CardapioSemanal cardapioSemanal) throws CardapioPreparacaoServicoException {
		
		final CardapioSemanal cs = em.find(CardapioSemanalBean.class, cardapioSemanal.getId());
		
		cs.setStatus(CardapioSemanalStatus.APROVADO);
		
		final CardapioSemanalAvaliacao avaliacao =  cs.getAvaliacao();
		if (avaliacao != null) {
			// The link is cleared before the evaluation row is removed, so the approved menu no
			// longer points at a deleted entity.
			cs.setAvaliacao(null);
			final CardapioSemanalAvaliacaoBean avaliacaoBean = em.find(CardapioSemanalAvaliacaoBean.class, avaliacao.getIdCardapioSemanalAvaliacao());
			em.remove(avaliacaoBean);	
		}
		
		em.merge(cs);
		
	}
	
	/**
	 * Sums the tables of the meal's preparations and names the result after the meal type's
	 * description.
	 */
	public TabelaNutricional calculaTabelaNutricional(Refeicao refeicao, NecessidadeNutricionalEnergeticoFilter filter) {
		
		TabelaNutricional tabela = calculaTabelaNutricionalComServico(refeicao,filter);
		
		((TabelaNutricionalBean) tabela).setElementName(refeicao.getTipoRefeicao().getDescricao());
		
		return tabela;
	}
	
	private TabelaNutricional calculaTabelaNutricionalComServico(Refeicao refeicao, NecessidadeNutricionalEnergeticoFilter filter) {
		// Starts at -1 and is raised before each use, so three preparations are passed positions
		// 0, 1 and 2.
		int cont = -1;
		List<NutrientePreparacaoBean> nutrientesTabela = new ArrayList<NutrientePreparacaoBean>();
		for (CardapioPreparacao cardapioPreparacao : refeicao.getCardapioPreparacoes()) {
			cont++;
			List<NutrientePreparacaoBean> nutrientes = nutrientesOrdenadosSignificantesInsignificantes(preparacaoService.calculaTabelaNutricional(cardapioPreparacao.getPreparacao(), 
																														        filter,
																														        cardapioPreparacao.getRefeicao(),
																														        cont
																															   )
																									 );
			// The first preparation's list is adopted as the running total, so later sums are
			// written into its entries.
			if(nutrientesTabela.isEmpty()){
				nutrientesTabela = nutrientes;
			}else{
				try{
					// Entries are paired by index, which relies on both lists holding the same
					// nutrients sorted by name. Per-capita amounts are added only when the names
					// match. An incoming need shown as '-' resets the running need to zero instead
					// of adding to it.
					for(int index = 0;index < nutrientesTabela.size();index++){
						if(nutrientesTabela.get(index).getNutriente().getNutriente().equals(nutrientes.get(index).getNutriente().getNutriente())){
							nutrientesTabela.get(index).setQuantidadePerCapita(nutrientesTabela.get(index).getQuantidadePerCapita().add(nutrientes.get(index).getQuantidadePerCapita()));
						}
						if (!nutrientes.get(index).getQuantidadeNecessidadeNutricional().equals("-")){
							nutrientesTabela.get(index).setQuantidadeNecessidadeNutricional(nutrientesTabela.get(index).getQuantidadeNecessidadeNutricionalSemFormatar().add(nutrientes.get(index).getQuantidadeNecessidadeNutricionalSemFormatar()));
						}else{
							nutrientesTabela.get(index).setQuantidadeNecessidadeNutricional(BigDecimal.ZERO);
						}
					}
				}catch (Exception e) {
					// If a later preparation has fewer nutrients, the indexed get fails and is
					// reported with this message naming the product.
					throw new RuntimeException("O produto "+ cardapioPreparacao.getPreparacao().getProduto() + " possui um n\u00famero inferior de nutrientes cadastrados do que o necess\u00e1rio");
				}
			}
		}
		TabelaNutricionalBean tabela = new TabelaNutricionalBean();
		tabela.addAll(nutrientesTabela);
		return tabela;
	}
	/**
	 * Merges both groups of the table into one list sorted by nutrient name, which is the order
	 * the index-by-index sums depend on; the grouping itself is not kept.
	 */
	private List<NutrientePreparacaoBean> nutrientesOrdenadosSignificantesInsignificantes(TabelaNutricional tabela) {
		List<NutrientePreparacaoBean> listaUniao = new ArrayList<NutrientePreparacaoBean>();
		for(NutrientePreparacao nutriente:tabela.getInsignificantes()){
			listaUniao.add((NutrientePreparacaoBean)nutriente);
		}
		for(NutrientePreparacao nutriente:tabela.getSignificantes()){
			listaUniao.add((NutrientePreparacaoBean)nutriente);
		}
		Collections.sort( listaUniao, new Comparator<NutrientePreparacaoBean>() {

			@Override
			public int compare(NutrientePreparacaoBean pre1, NutrientePreparacaoBean pre2) {
				return pre1.getNutriente().getNutriente().compareTo(pre2.getNutriente().getNutriente());
			}
		});
		return listaUniao;
	}
		/**
		 * Loads a single meal with its preparations and its meal type's services already resolved.
		 */
		public Refeicao findRefeicaoById(Long id) {
			Refeicao refeicao = em.find(RefeicaoBean.class, id);
			resolveLazy(refeicao);
			return refeicao;
		}
	/**
	 * Allows up to 3600 seconds for the transaction, since the whole week is summed preparation by
	 * preparation; the table is named after the weekly menu.
	 */
	@TransactionTimeout(3600)
		public TabelaNutricional calculaTabelaNutricional(CardapioSemanalBase cardapioSemanal, NecessidadeNutricionalEnergeticoFilter filter) {
			TabelaNutricional tabela = calculaTabelaNutricionalComServico(cardapioSemanal.getAllCardapio(),filter);
			
			((TabelaNutricionalBean) tabela).setElementName(cardapioSemanal.getNome());
			
			return tabela;
		}
		/**
		 * Folds every meal of every given daily menu into one list, using the same index pairing
		 * as the per-meal sum. Meals with no nutrients are skipped. Here a shorter list surfaces
		 * as IndexOutOfBoundsException, without the product message.
		 */
		private TabelaNutricional calculaTabelaNutricionalComServico(List<Cardapio> listaCardapio,NecessidadeNutricionalEnergeticoFilter filter) {
			List<NutrientePreparacaoBean> nutrientes = new ArrayList<NutrientePreparacaoBean>();
			for(Cardapio cardapio:listaCardapio){
				for(Refeicao refeicao:cardapio.getRefeicoes()){
					
					// The meal's table is sorted by name again before summing, because it is read
					// back through its two groups.
					List<NutrientePreparacaoBean> listaNutrientes = nutrientesOrdenadosSignificantesInsignificantes(calculaTabelaNutricionalComServico(refeicao, filter));
					
					if(!listaNutrientes.isEmpty()){
						if(nutrientes.isEmpty()){
							nutrientes = listaNutrientes;
						}else{
								for(int index = 0;index < nutrientes.size();index++){ 
									if(nutrientes.get(index).getNutriente().getNutriente().equals(listaNutrientes.get(index).getNutriente().getNutriente())){
											nutrientes.get(index).setQuantidadePerCapita(nutrientes.get(index).getQuantidadePerCapita().add(listaNutrientes.get(index).getQuantidadePerCapita()));
									}
									if (!listaNutrientes.get(index).getQuantidadeNecessidadeNutricional().equals("-")){
										nutrientes.get(index).setQuantidadeNecessidadeNutricional(nutrientes.get(index).getQuantidadeNecessidadeNutricionalSemFormatar().add(listaNutrientes.get(index).getQuantidadeNecessidadeNutricionalSemFormatar()));
									}else{
										nutrientes.get(index).setQuantidadeNecessidadeNutricional(BigDecimal.ZERO);
									}
								}
						}
					}
				}
			}
			
			TabelaNutricionalBean tabelaNutricional = new TabelaNutricionalBean();
			tabelaNutricional.addAll(nutrientes);
			return tabelaNutricional;
		}
		
		/**
		 * Returns a sorted copy and leaves the input list untouched. Meals are ordered by display
		 * order, then by meal id, so two meals with order 1 and ids 5 and 3 come out as 3, 5.
		 */
		public List<Refeicao> sortRefeicoesByOrdem(List<Refeicao> refeicoes) {
			List<Refeicao> newList = new ArrayList<Refeicao>(refeicoes);
			Collections.sort( newList, new Comparator<Refeicao>() {
				public int compare(final Refeicao ref1, final Refeicao ref2) {
					int ret = ref1.getTipoRefeicao().getOrdemExibicao().compareTo(
							ref2.getTipoRefeicao().getOrdemExibicao());
					if(ret != 0) {
						return ret;
					}
					return ref1.getIdRefeicao().compareTo(ref2.getIdRefeicao());
				}
			});
			return newList;
		}
		/**
		 * Wraps one daily menu in a list to reuse the week-level sum. A planned menu is named by
		 * its formatted date; any other menu gets a fixed daily label.
		 */
		@TransactionTimeout(3600)
		public TabelaNutricional calculaTabelaNutricional(Cardapio cardapio,NecessidadeNutricionalEnergeticoFilter filter) {
			List<Cardapio> listaCardapio = new ArrayList<Cardapio>();
			listaCardapio.add(cardapio);
			TabelaNutricional tabela = calculaTabelaNutricionalComServico(listaCardapio,filter);
			if(cardapio instanceof CardapioPlanejadoBean){
				((TabelaNutricionalBean) tabela).setElementName(Formatador.formatar(((CardapioPlanejadoBean) cardapio).getData()));
			}else{
				((TabelaNutricionalBean) tabela).setElementName("Card\u00e1pio Di\u00e1rio");
			}
			return tabela;
		}
}
