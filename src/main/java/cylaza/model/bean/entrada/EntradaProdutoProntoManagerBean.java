/*
 * Records a stock entry of ready-made products and then refreshes the averages kept on each
 * product's local recipe. The public method checks that the date lies in the current closing
 * period, stamps the active user on the items, builds and submits the Entrada, and for each item
 * reloads the recipe. It then recomputes the recipe's quantity-weighted average yield and nutrient
 * values from every entry item recorded for that product, without a date filter. Both averages
 * read the items back through the injected EntityManager, so the entry is created before they run.
 */
package cylaza.model.bean.entrada;

import base.exception.DataNotFoundException;
import base.exception.DuplicatedKeyException;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.jboss.annotation.ejb.LocalBinding;

import cylaza.auth.service.UsuarioService;
import cylaza.exceptions.DataFechamentoInvalidoException;
import cylaza.exceptions.ModificacaoConcorrenteException;
import cylaza.model.bean.Entrada;
import cylaza.model.bean.ItemEntrada;
import cylaza.model.bean.insumo.PreparacaoLocal;
import cylaza.model.bean.preparacao.PreparacaoLocalBean;
import cylaza.model.bean.producaointerna.ProdutoProntoNutriente;
import cylaza.model.bean.producaointerna.ProdutoProntoNutrienteBean;
import cylaza.model.manager.ProdutoNutrienteManagerLocal;
import cylaza.service.EntradaService;
import cylaza.service.FechamentoService;
import cylaza.service.OrganizacaoMilitarService;

import cylaza_base.model.bean.Nutriente;
import cylaza_base.model.bean.ProdutoNutriente;
import cylaza_base.model.bean.ProdutoNutrienteBean;
import cylaza_base.util.DataFechamentoAtual;

@Stateless
@LocalBinding(jndiBinding = "EntradaProdutoProntoManagerBean/local")
public class EntradaProdutoProntoManagerBean implements EntradaProdutoProntoManager {
	
	@PersistenceContext(unitName = "cylazaService")
	private EntityManager em;
	
	@EJB
	private ProdutoNutrienteManagerLocal produtoNutrienteManagerLocal;
	
	public ProdutoProntoNutriente createProdutoProntoNutriente() {
		return new ProdutoProntoNutrienteBean();
	}
	
	public ItemEntradaProdutoPronto createItemEntradaProdutoPronto() {
		return new ItemEntradaProdutoProntoBean();
	}
	
	public void realizarEntradaProdutoPronto(Date dataInclusao, String nomeDocumento, List<ItemEntradaProdutoPronto> itensEntradaProdutoPronto) 
		throws DataNotFoundException, DataFechamentoInvalidoException {
		
        // Rejects the whole call before anything changes when the date is outside the current
        // closing period.
        if (!FechamentoService.verificaFechamentoCorrente(dataInclusao)) {
        	throw new DataFechamentoInvalidoException("Data inclusao de saida nao pertence ao fechamento corrente.");
        }
		
		// The user is set on both the stock item and the entry item before the entry is built.
		for (ItemEntradaProdutoPronto item : itensEntradaProdutoPronto){
			item.getItemEstoque().setUsuario(UsuarioService.getUsuarioAtivo());
			item.setUsuario(UsuarioService.getUsuarioAtivo());
		}
		
		criaEntrada(dataInclusao, nomeDocumento, itensEntradaProdutoPronto);
		
		//executa calculo do rendimento e valores nutricionais medios
		for (ItemEntradaProdutoPronto item : itensEntradaProdutoPronto){
			// Every item's product must be a PreparacaoLocal or the cast fails; em.find then
			// returns the managed instance, so the updates below apply within the persistence
			// context.
			PreparacaoLocal preparacao = (PreparacaoLocal)item.getItemEstoque().getItemProduto().getProduto();
			preparacao = em.find(PreparacaoLocalBean.class, preparacao.getId());
			
			// Yield comes before nutrients; a product that appears in several items is recomputed
			// once per item.
			this.atualizaRendimentoMedio(preparacao);
			this.atualizaMediaValoresNutricionais(preparacao);
		}
		
	}

	

	/**
	 * Calcula a media dos valores nutricionais para todas as entradas do produto pronto
	 * 
	 * @param preparacao
	 */
	private void atualizaMediaValoresNutricionais(PreparacaoLocal preparacao) {
		//atualiza valores nutricionais
		StringBuffer hql = new StringBuffer();
		hql.append("from ItemEntradaProdutoProntoBean item");
		hql.append(" where item.itemEstoque.itemProduto.produto = :preparacao");
		
		Query query = em.createQuery(hql.toString());
		query.setParameter("preparacao", preparacao);
		
		List<ItemEntradaProdutoPronto> itens = query.getResultList();
		
		// Per nutrient, sums value times item quantity; totalQuantidade adds every item's
		// quantity, including items that lack a given nutrient, so those items still count in that
		// nutrient's divisor.
		Map<Nutriente,BigDecimal> mapNutrienteValor = new HashMap<Nutriente,BigDecimal>();
		
		BigDecimal totalQuantidade = BigDecimal.ZERO;
		for (ItemEntradaProdutoPronto itemEntrada : itens){
			totalQuantidade = totalQuantidade.add(itemEntrada.getQuantidade());
			for (ProdutoProntoNutriente produtoProntoNutriente : itemEntrada.getNutrientes()){
				BigDecimal valorAtual = mapNutrienteValor.get(produtoProntoNutriente.getNutriente());
				if (valorAtual == null) valorAtual = BigDecimal.ZERO;
				BigDecimal valorNovo = valorAtual.add(produtoProntoNutriente.getValorNutriente().multiply(itemEntrada.getQuantidade()));
				
				mapNutrienteValor.put(produtoProntoNutriente.getNutriente(), valorNovo);
			}
		}
		
		//calcula media dos nutrientes para todos os itens de entrada
		List<ProdutoNutriente> mediaProdutoNutriente = new ArrayList<ProdutoNutriente>();
		
		for (Nutriente nutriente : mapNutrienteValor.keySet()){
			BigDecimal valor = mapNutrienteValor.get(nutriente);
			
			// Four decimals, half up: items of quantity 2 and 3 with protein 10 and 20 give (2*10
			// + 3*20) / 5 = 16.0000. A zero total quantity makes divide throw ArithmeticException.
			BigDecimal media = valor.divide(totalQuantidade, 4, RoundingMode.HALF_UP); 
			
			ProdutoNutriente produtoNutriente = new ProdutoNutrienteBean();
			produtoNutriente.setNutriente(nutriente);
			produtoNutriente.setValorNutriente(media);
			
			mediaProdutoNutriente.add(produtoNutriente);
		}
		
		//recria a lista de nutrientes da preparacao com as medias calculadas
		preparacao.getProdutoNutrientes().clear();
		
		for(ProdutoNutriente produtoNutriente : mediaProdutoNutriente){
			ProdutoNutrienteBean novo = new ProdutoNutrienteBean();
			
			novo.setNutriente(produtoNutriente.getNutriente());
			novo.setValorNutriente(produtoNutriente.getValorNutriente());
			novo.setProduto(preparacao.getId());
			
			//adiciona na lista
			preparacao.getProdutoNutrientes().add(novo);
		}
		
		em.merge(preparacao);
		// Written now, so a second item of the same product in this call replaces these rows as
		// orphans instead of adding to them.
		em.flush();
		
	}

	/**
	 * Calcula o rendimento medio ponderado para todas as entradas de cada produto pronto
	 * 
	 * @param preparacao
	 */
	private void atualizaRendimentoMedio(PreparacaoLocal preparacao) {
		//somatorio(quantidade*rendimento)/somatorio(quantidade)
		
		///pega todos os itens de entrada para produto pronto
		StringBuffer hql = new StringBuffer();
		hql.append("from ItemEntradaProdutoProntoBean item");
		hql.append(" where item.itemEstoque.itemProduto.produto = :preparacao");
		
		Query query = em.createQuery(hql.toString());
		query.setParameter("preparacao", preparacao);
		
		List<ItemEntradaProdutoPronto> itens = query.getResultList();
		
		BigDecimal totalRendimento = BigDecimal.ZERO;
		BigDecimal totalQuantidade = BigDecimal.ZERO;
		for (ItemEntradaProdutoPronto item : itens){
			
			totalRendimento = totalRendimento.add(item.getQuantidade().multiply(item.getRendimento()));
			totalQuantidade = totalQuantidade.add(item.getQuantidade());
			
		}
		
		// Weighted by quantity to four decimals, half up: quantity 2 at yield 0.5 and quantity 3
		// at yield 1.0 give (1.0 + 3.0) / 5 = 0.8000. A zero total quantity makes divide throw
		// ArithmeticException.
		BigDecimal rendimentoMedio = totalRendimento.divide(totalQuantidade, 4, RoundingMode.HALF_UP); 
		
		preparacao.setRendimentoMedio(rendimentoMedio);
		
		em.merge(preparacao);
	}

	private void criaEntrada(Date dataInclusao, String nomeDocumento, List<ItemEntradaProdutoPronto> itensEntradaProdutoPronto)
			throws DataNotFoundException {
		// The entry takes the year and month of the current closing period rather than those of
		// dataInclusao, plus the active organization and user and an empty invoice number.
		Entrada entrada = EntradaService.createEntrada();
        DataFechamentoAtual dataFechamentoAtual = FechamentoService.getDataFechamentoAtual();
        
        entrada.setAnoFechamento(dataFechamentoAtual.getAnoFechamentoAtual());
        entrada.setMesFechamento(dataFechamentoAtual.getMesFechamentoAtual());
        
        entrada.setDataInclusao(dataInclusao);
        
        entrada.setNomeDocumento(nomeDocumento);
        
        entrada.setOrganizacaoMilitar(OrganizacaoMilitarService.getOrganizacaoMilitar());
        
        entrada.setUsuario(UsuarioService.getUsuarioAtivo());
        entrada.setNotaFiscal("");
        
        //adiciona todas as entradas antes de incluir a entrada
        for (ItemEntradaProdutoPronto item : itensEntradaProdutoPronto){
        	item.setDataInclusao(dataInclusao);
        	item.setEntrada(entrada);
        	// Quantity and value are copied from the stock item, replacing whatever the entry item
        	// carried.
        	item.setQuantidade(item.getItemEstoque().getQtdeEstoque());
        	item.setValor(item.getItemEstoque().getValorAtual());
        	item.setEntrada(entrada);
        }   
        
        // Items go into a HashSet, so items that are equal under their equals method become one.
        Set<ItemEntrada> itensEntrada = new HashSet<ItemEntrada>(itensEntradaProdutoPronto);
        entrada.setItemEntradas(itensEntrada);
        
        //inclui entrada
        try {
			// Duplicate-key and concurrent-modification failures are rethrown unchecked; a
			// RuntimeException from a container-managed bean rolls back its transaction.
			EntradaService.incluirEntradaOutraUg(entrada);
		} catch (DuplicatedKeyException e) {
			throw new RuntimeException(e);
		} catch (ModificacaoConcorrenteException e) {
			throw new RuntimeException(e);
		}
	}
}
