/*
 * Handles internal production in three steps. It lists pending planned preparations whose
 * pre-guide is BAIXADA and whose confirmation is null or NAO. It builds a stock item for one of
 * them. It then confirms the item by marking it SIM, recording a ready-product stock entry with
 * yield, cost and nutrients, and persisting a ProducaoInternaBean that points to that entry item.
 * Confirmed records can be listed through a filter or loaded by id with their nutrients read. All
 * reads and writes go through the one injected EntityManager.
 */
package cylaza.model.bean.producaointerna;

import base.exception.DataNotFoundException;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.jboss.annotation.ejb.LocalBinding;

import cylaza.exceptions.DataFechamentoInvalidoException;
import cylaza.model.bean.ItemEstoque;
import cylaza.model.bean.ServicoTipoInsumo;
import cylaza.model.bean.entrada.EntradaProdutoProntoManager;
import cylaza.model.bean.entrada.ItemEntradaProdutoPronto;
import cylaza.model.bean.entrada.ItemEntradaProdutoProntoBean;
import cylaza.model.bean.insumo.PreparacaoLocal;
import cylaza.model.bean.planejamento.CardapioPlanejadoBean;
import cylaza.model.bean.planejamento.CardapioPreparacaoPlanejadoBean;
import cylaza.model.bean.planejamento.CardapioPreparacaoTipoServico;
import cylaza.model.bean.planejamento.CardapioPreparacaoTipoServicoBean;
import cylaza.model.bean.planejamento.PreparacaoLocalPlanejada;
import cylaza.model.bean.planejamento.PreparacaoLocalPlanejadaBean;
import cylaza.model.bean.planejamento.RefeicaoPlanejadaBean;
import cylaza.model.bean.preguia.StatusPreGuia;
import cylaza.model.manager.ItemEstoqueManager;
import cylaza.model.manager.preparacao.PreparacaoLocalService;
import cylaza.model.manager.producaointerna.ProducaoInternaService;
import cylaza.model.manager.producaointerna.ProdutoProntoFilter;

import cylaza_base.model.bean.Nutriente;
import cylaza_base.model.bean.NutrientePreparacao;
import cylaza_base.model.bean.TabelaNutricional;

@Stateless
@LocalBinding( jndiBinding = "ProducaoInternaServiceBean/local" )
public class ProducaoInternaServiceBean implements Serializable, ProducaoInternaService {
	private static final long serialVersionUID = -2481378069573365004L;

	@PersistenceContext(unitName = "cylazaService")
	private EntityManager em;
	
	@EJB
	private ItemEstoqueManager ieService;
	
	/**
	 * preparacaoLocalService and preparacaoService are injected with the same interface. The first
	 * finds the product for a preparation, and the second computes nutrition tables.
	 */
	@EJB
	private PreparacaoLocalService preparacaoLocalService;
	
	@EJB
	private PreparacaoLocalService preparacaoService;
	
	@EJB
	private EntradaProdutoProntoManager entradaProdutoProntoManager;
	
	
	/**
	 * confirmarProducaoInterna takes the quantity and the product from the given ItemEstoque,
	 * which criaItemEstoque can create with its product already set. It takes the number of people
	 * and the date from the planned item.
	 */
	@Override
	public ProducaoInterna confirmarProducaoInterna(ItemProducaoInterna itemProducaoInterna, ItemEstoque itemEstoque) throws DataNotFoundException, DataFechamentoInvalidoException {
		// Setting SIM removes this item from later pending searches, because
		// findItemsProducaoInterna only accepts a null or NAO confirmation.
		itemProducaoInterna.getCardapioPreparacaoTipoServico().setProducaoInternaConfirmada(ConfirmacaoProducaoInterna.SIM);
		em.merge(itemProducaoInterna.getCardapioPreparacaoTipoServico());
		
		PreparacaoLocalPlanejada preparacao = itemProducaoInterna.getCardapioPreparacaoTipoServico().getCardapioPreparacaoPlanejado().getPreparacao();
		// The preparation's ingredient cost per kilo becomes the stock item's current value, and
		// that value is then copied as the entry value.
		itemEstoque.setValorAtual(preparacao.getCustoDosIngredientesPorQuilo());
		
		BigDecimal quantidade = itemEstoque.getQtdeEstoque();
		BigDecimal pessoas = new BigDecimal(itemProducaoInterna.getCardapioPreparacaoTipoServico().getQtdPessoas());
		// The yield is people divided by stock quantity, to 4 decimals with HALF_UP rounding. For
		// example, 120 people and 15.5 give 7.7419. A zero quantity throws ArithmeticException.
		BigDecimal rendimento = pessoas.divide(quantidade, 4, RoundingMode.HALF_UP);
		
		ItemEntradaProdutoPronto itemEntradaProdutoPronto = new ItemEntradaProdutoProntoBean();
		itemEntradaProdutoPronto.setItemEstoque(itemEstoque);
		itemEntradaProdutoPronto.setRendimento(rendimento);
		itemEntradaProdutoPronto.setQuantidade(quantidade);
		itemEntradaProdutoPronto.setValor(itemEstoque.getValorAtual());

		// Nutrients are attached before the entry item is handed to realizarEntradaProdutoPronto,
		// so the item it receives already carries them.
		adicionaValoresNutricionais(itemEntradaProdutoPronto, preparacao);
		
		// The entry is dated with the planned menu date held by the item, and it is made from a
		// list holding this one item.
		entradaProdutoProntoManager.realizarEntradaProdutoPronto(itemProducaoInterna.getData(), "", Arrays.asList(itemEntradaProdutoPronto));
		
		// The production record is created after the entry call and is linked to the same item
		// object passed there.
		ProducaoInternaBean producaoInterna = new ProducaoInternaBean();
		producaoInterna.setItemEntradaProdutoPronto(itemEntradaProdutoPronto);
		em.persist(producaoInterna);
		
		return producaoInterna;
	}

	/**
	 * Builds the nutrition table for the preparation with two null arguments and 0. Both loops are
	 * identical, so every nutrient from both lists is added: insignificant ones first, then
	 * significant ones. Each is added with its per-capita quantity as the value.
	 */
	private void adicionaValoresNutricionais(ItemEntradaProdutoPronto itemEntradaProdutoPronto, PreparacaoLocalPlanejada preparacao) {
		TabelaNutricional tabelaNutricional = preparacaoService.calculaTabelaNutricional(preparacao, null, null, 0);
		for (NutrientePreparacao nutrientePreparacao : tabelaNutricional.getInsignificantes()) {
			Nutriente nutriente = nutrientePreparacao.getNutriente();
			BigDecimal valorNutriente = nutrientePreparacao.getQuantidadePerCapita();
			
			ProdutoProntoNutriente produtoProntoNutriente = new ProdutoProntoNutrienteBean();
			produtoProntoNutriente.setNutriente(nutriente);
			produtoProntoNutriente.setValorNutriente(valorNutriente);

			itemEntradaProdutoPronto.addNutriente(produtoProntoNutriente);
		}

		for (NutrientePreparacao nutrientePreparacao : tabelaNutricional.getSignificantes()) {
			Nutriente nutriente = nutrientePreparacao.getNutriente();
			BigDecimal valorNutriente = nutrientePreparacao.getQuantidadePerCapita();
			
			ProdutoProntoNutriente produtoProntoNutriente = new ProdutoProntoNutrienteBean();
			produtoProntoNutriente.setNutriente(nutriente);
			produtoProntoNutriente.setValorNutriente(valorNutriente);

			itemEntradaProdutoPronto.addNutriente(produtoProntoNutriente);
		}
	}
	

	/**
	 * @param data Data do cardápio a consultar, ou null para todas.
	 */
	private List<ItemProducaoInterna> findItemsProducaoInterna( Date data ) {
		// The query joins each planned preparation per service type with a pre-guide that has the
		// same planned meal and service type. It keeps only rows with more than zero people, a
		// PREPARACAO input type and a BAIXADA pre-guide.
		StringBuffer hql = new StringBuffer( "" );
		hql.append( "select CPTS from CardapioPreparacaoTipoServicoBean CPTS, PreGuiaBean P" );
		hql.append( " where P.refeicaoPlanejada = CPTS.cardapioPreparacaoPlanejado.refeicao" );
		hql.append( " and CPTS.qtdPessoas > 0" );
		hql.append( " and P.tipoServico = CPTS.tipoServico" );
		hql.append( " and P.status = :status" );
		hql.append( " and CPTS.tipoServico.tipoInsumoEntrada = :tipoInsumoEntrada" );
		// A null confirmation also counts as pending, so rows that were never touched appear
		// alongside rows marked NAO.
		hql.append( " and (CPTS.producaoInternaConfirmada is NULL OR CPTS.producaoInternaConfirmada = :confirmada)" );
		// With a null date no date condition is added, which covers all days. The parameter below
		// is bound under the same condition so the named parameters match.
		if ( data != null )
			hql.append( " and P.refeicaoPlanejada.cardapioPlanejado.data = :data" );
		hql.append( " ORDER BY P.refeicaoPlanejada.cardapioPlanejado.data ASC, CPTS.id" );

		Query query = em.createQuery( hql.toString() );
		query.setParameter( "status", StatusPreGuia.BAIXADA );
		query.setParameter( "tipoInsumoEntrada", ServicoTipoInsumo.PREPARACAO );
		query.setParameter( "confirmada", ConfirmacaoProducaoInterna.NAO );
		if ( data != null )
			query.setParameter( "data", data );

		// Set para eliminar resultados repetidos
		Set<CardapioPreparacaoTipoServico> parcialResults = new HashSet<CardapioPreparacaoTipoServico>( query.getResultList() );

		// The casts assume the Bean implementations, and any other implementation would throw
		// ClassCastException. Each item takes its date from the planned menu and its origin from
		// the planned preparation.
		List<ItemProducaoInterna> itemProducaoInterna = new ArrayList<ItemProducaoInterna>();
		for ( CardapioPreparacaoTipoServico line : parcialResults ) {
			CardapioPreparacaoPlanejadoBean bean = (CardapioPreparacaoPlanejadoBean) ((CardapioPreparacaoTipoServicoBean) line).getCardapioPreparacaoPlanejado();
			CardapioPlanejadoBean cardapioPlanejado = (CardapioPlanejadoBean) ((RefeicaoPlanejadaBean) bean.getRefeicao()).getCardapioPlanejado();
			PreparacaoLocal origem = ((PreparacaoLocalPlanejadaBean) bean.getPreparacao()).getOrigem();

			itemProducaoInterna.add( new ItemProducaoInterna( line, cardapioPlanejado.getData(), origem ) );
		}
		// The HashSet drops the query's ORDER BY, so the list is sorted again by date, ascending.
		Collections.sort( itemProducaoInterna, new Comparator<ItemProducaoInterna>() {
			public int compare( ItemProducaoInterna o1, ItemProducaoInterna o2 ) {
				return o1.getData().compareTo( o2.getData() );
			}
		} );

		// Reads the ingredient collection of each preparation before the list is returned.
		resolveLazy( itemProducaoInterna );

		return itemProducaoInterna;
	}

	/**
	 * Calling size() makes the ingredient collection load while the persistence context is still
	 * open.
	 */
	private void resolveLazy( List<ItemProducaoInterna> itensProducaoInterna ) {
		for ( ItemProducaoInterna itemProducaoInterna : itensProducaoInterna ) {
			itemProducaoInterna.getCardapioPreparacaoTipoServico().getCardapioPreparacaoPlanejado().getPreparacao().getIngredientesPreparacao().size();
		}
	}

	/**
	 * Both public finders delegate to findItemsProducaoInterna: null means every date, and a given
	 * date keeps that menu day only.
	 */
	@Override
	public List<ItemProducaoInterna> findItemsProducaoInternaPendentes() {
		return findItemsProducaoInterna( null );
	}
	
	@Override
	public List<ItemProducaoInterna> findItemsProducaoInternaPendentesByData( Date data ){
		return findItemsProducaoInterna( data );
	}

	/**
	 * Creates an empty stock item through ItemEstoqueManager and sets its product to the one found
	 * for the planned preparation's origin.
	 */
	@Override
	public ItemEstoque criaItemEstoque(ItemProducaoInterna itemProducaoInterna) {
		ItemEstoque itemEstoque = ieService.createItemEstoque();
		
		PreparacaoLocalPlanejadaBean preparacao = 
				(PreparacaoLocalPlanejadaBean) itemProducaoInterna.getCardapioPreparacaoTipoServico().getCardapioPreparacaoPlanejado().getPreparacao();
		itemEstoque.setItemProduto(preparacaoLocalService.findItemProdutoByPreparacao(preparacao.getOrigem()));
		
		return itemEstoque;
	}

	/**
	 * The filter must not be null, and each criterion is added only when its value is non-null.
	 * For example, a description of "arroz" becomes the pattern "%ARROZ%", compared against the
	 * upper-cased product name. The start bound checks the entry item's inclusion date, the end
	 * bound checks the entry's inclusion date, and both are inclusive.
	 */
	@Override
	public List<ProducaoInterna> findProducaoInternaConfirmada(final ProdutoProntoFilter filtro ) {
		
		StringBuffer hql = new StringBuffer();
		// ItemEntradaBean is joined by matching its idItemEntrada to the production's entry item.
		hql.append( "select producaoInterna from ProducaoInternaBean producaoInterna, ItemEntradaBean itemEntrada" );
		hql.append( " where itemEntrada.idItemEntrada = producaoInterna.itemEntradaProdutoPronto.idItemEntrada" );
		
		if( filtro.getDescricaoPreparacao() != null )
			hql.append(" and upper(itemEntrada.itemEstoque.itemProduto.itemProduto) like :descricaoPreparacao" );
		if( filtro.getDataInicial() != null )
			hql.append(" and producaoInterna.itemEntradaProdutoPronto.dataInclusao >= :dataInicio" );
		if( filtro.getDataFinal() != null )
			hql.append(" and producaoInterna.itemEntradaProdutoPronto.entrada.dataInclusao <= :dataFim" );
		hql.append( " order by producaoInterna.itemEntradaProdutoPronto.dataInclusao" );		
		Query query = em.createQuery( hql.toString() );
		
		if ( filtro.getDescricaoPreparacao() != null )
			query.setParameter( "descricaoPreparacao", "%" + filtro.getDescricaoPreparacao().toUpperCase() + "%" );
		if( filtro.getDataInicial() != null ) 
			query.setParameter( "dataInicio", filtro.getDataInicial() );
		if( filtro.getDataFinal() != null )
			query.setParameter( "dataFim", filtro.getDataFinal() );
						
		// The raw result list is returned as a typed list without checking the element types.
		return query.getResultList();
	}
	
	/**
	 * em.find returns null for an unknown id, and resolveLazy then throws NullPointerException.
	 */
	public ProducaoInterna findProducaoInternaConfirmadaById( Integer id ) {
		ProducaoInterna producaoInterna = em.find( ProducaoInternaBean.class, id );
		resolveLazy( producaoInterna );
		return producaoInterna;
	}
	
	/**
	 * Reads each nutrient's Nutriente so that both the list and its references are loaded before
	 * the caller gets the record.
	 */
	private void resolveLazy( ProducaoInterna producaoInterna ){
		for ( ProdutoProntoNutriente nutriente : producaoInterna.getNutrientes() ) {
			nutriente.getNutriente();
		}
	}
}
