package cylaza.model.manager.aquisicao;

import base.util.Formatador;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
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

import cylaza.exception.aquisicao.NoCardapioException;
import cylaza.model.bean.Empenho;
import cylaza.model.bean.ItemEstoque;
import cylaza.model.bean.aquisicao.RelatorioAquisicaoPlano;
import cylaza.model.bean.aquisicao.RelatorioAquisicaoPlanoBean;
import cylaza.model.bean.cardapio.CardapioPreparacao;
import cylaza.model.bean.cardapio.CardapioSemanal;
import cylaza.model.bean.cardapio.DiaSemana;
import cylaza.model.bean.cardapio.Refeicao;
import cylaza.model.bean.insumo.ItemProduto;
import cylaza.model.bean.insumo.ProdutoLocal;
import cylaza.model.manager.EmpenhoManager;
import cylaza.model.manager.PropriedadeManager;
import cylaza.report.local.nutricao.QuantidadePedidoRelatorio;

import cylaza_base.model.bean.IngredientePreparacao;
import cylaza_base.model.bean.Preparacao;
import cylaza_base.util.FileUtils;

/**
 * Stateless bean that builds acquisition plans from chosen weekly menus. For each product it
 * compares the quantity needed against current stock and against empenhos still to be settled.
 */
@Stateless
@LocalBinding(jndiBinding="AquisicaoPlanoServiceBean/local")
public class AquisicaoPlanoServiceBean implements AquisicaoPlanoService {
	@PersistenceContext(unitName="cylazaService")
	private EntityManager manager;
	
	@EJB
	private EmpenhoManager empenhoManager;
	
	@EJB
	private PropriedadeManager propriedadeManager;
    
	@Override
	public RelatorioAquisicaoPlano createRelatorioAquisicaoPlano() {
		return new RelatorioAquisicaoPlanoBean();
	}
	
	@Override
	public AquisicaoPlanoWrapper createAquisicaoPlanoWrapper(){
		return new AquisicaoPlanoWrapper();
	}
    
    @SuppressWarnings("unchecked")
	@Override
    public Collection<RelatorioAquisicaoPlano> findRelatorioAquisicaoPlanoLikeFilter(AquisicaoPlanoFilter filter){
    	//leva a data final ate o ultimo segundo do dia
    	Date dataFim = null;
    	if(filter != null && filter.getDataFim() != null){
    		// Moves the end date to the last second of the same day, so midnight becomes 23:59:59
    		// and the whole day is included. The caller's filter is left as it was.
    		GregorianCalendar c = new GregorianCalendar();
    		c.setTime(filter.getDataFim());
    		c.add(GregorianCalendar.DATE, 1);
    		c.add(GregorianCalendar.SECOND, -1);
    		dataFim = c.getTime();
    	}
    	
    	try{
    		String like = "";
    		// The date clause is used only when both dates are set. Otherwise every report is
    		// returned.
    		if(filter != null && filter.getDataInicio() != null && filter.getDataFim() != null){
    			like = " WHERE r.dataCriacao >= :dataInicio and r.dataCriacao <= :dataFim";
	    	}
    		
    		Query query = manager.createQuery("SELECT r FROM RelatorioAquisicaoPlanoBean r"+like);
	    	if(!"".equals(like)){
	    		query.setParameter("dataInicio", filter.getDataInicio());
	    		query.setParameter("dataFim", dataFim);
	    	}
    	
    	return query.getResultList();
    	}
		catch(Exception e){
			e.printStackTrace();
			throw new IllegalStateException(e);
		}
    }
    
    @SuppressWarnings("unchecked")
	@Override
	public Collection<RelatorioAquisicaoPlano> findAll(){
    	Query query = manager.createQuery("SELECT r FROM RelatorioAquisicaoPlanoBean r");
    	return query.getResultList();
    }

	@Override
	public RelatorioAquisicaoPlano findRelatorioAquisicaoPlanoById(Long id) {
		RelatorioAquisicaoPlano plano = manager.find(RelatorioAquisicaoPlanoBean.class, id);
		return plano;
	}
	
	/**
	 * Interface AquisicaoPlanoService.
	 */
	@Override
	public RelatorioAquisicaoPlano gerarRelatorioAquisicaoPlano(List<AquisicaoPlanoWrapper> cardapiosEscolhidos) throws NoCardapioException{
		// An empty list raises NoCardapioException. A null list fails earlier with
		// NullPointerException on size().
		if ( cardapiosEscolhidos.size()<=0 ){
			throw new NoCardapioException();
		}
		
		RelatorioAquisicaoPlanoBean plano =  new RelatorioAquisicaoPlanoBean();
		ProdutoNecessarioList produtos = new ProdutoNecessarioList();
		// Each menu name is followed by ", ". The trailing separator is removed when the
		// description is set.
		StringBuffer descricao = new StringBuffer();

		//Para cada cardapio
		for(AquisicaoPlanoWrapper wrapper : cardapiosEscolhidos){
			CardapioSemanal cardapioSemanal = wrapper.getCardapioSemanal();
			descricao.append(cardapioSemanal.getNome());
			descricao.append(", ");
			
			//Multiplique pelo numero de vezes que o usuario inseriu para este.
			for(int i = 0; i < wrapper.getNumeroVezesUtilizadas(); i++){
				//execute os procedimentos abaixo para cada dia da semana
				for(DiaSemana diaSemana : DiaSemana.values()){
					//para cada dia da semana:
					// servico é o numero de pessoas que fizerem a refeicao.
					//pegue cada refeicao deste dia
					for(Refeicao refeicao : cardapioSemanal.getCardapio(diaSemana).getRefeicoes()){
						//para cada refeicao:
						//forneça numero de servicoes |  pegue preparacao e quantidade que serah servida utilizada para esta refeicao naquele dia
						for(CardapioPreparacao cardapioPreparacao : refeicao.getCardapioPreparacoes()){
							//para cada preparacao:
							//pegue itens da preparacao
							//calcule a quantidade necessaria desde item baseado em uma regra de tres. 
							// | Servico é a quantidade de porcoes possiveis de serem preparadas, e rendimento é a quantidade total que serah preparada
							for(IngredientePreparacao itemPreparacao : cardapioPreparacao.getPreparacao().getIngredientesPreparacao()){
								// The number served is converted with longValue, so any fractional
								// part is dropped before the rule of three.
								BigDecimal quantidadeNecessaria = calcularNecessidade(itemPreparacao,cardapioPreparacao.getServico().longValue());
								// A product that is not a ProdutoLocal throws ClassCastException
								// and aborts the whole plan.
								ProdutoLocal produto = (ProdutoLocal) itemPreparacao.getProduto();
								produtos.addProduto(produto,quantidadeNecessaria);
							}
						}
					}
				}
			}
		}
		
		//mapa de produto e quantidade de empenho a liquidar.
		Map<ProdutoLocal, BigDecimal> mapEmpenhoQuantidade = empenhoManager.findAllEmpenhoProdutoALiquidar();
		
		//Para cada produto Local necessario
		Map<ProdutoLocal, BigDecimal> mapa = produtos.getProdutos();
		List<QuantidadePedidoRelatorio> quantidadesPedidos = new ArrayList<QuantidadePedidoRelatorio>();
		// One report row per distinct product. HashMap order, so the row order is unspecified.
		for(ProdutoLocal p : mapa.keySet()){
			//recupere quantidade necessaria
			BigDecimal quantidadeNecessaria = mapa.get(p);
			//calcule disponibilidade em estoque
			BigDecimal quantidadeDisponivel =  calcularDisponibilidadeItem(p);
			
			String numerosEmpenhos = "";
			String abbr = p.getUnidadeMedida().getAbreviacaoUnidadeMedida();
			
			//preparando relatorio item
			QuantidadePedidoRelatorio itemRelatorio = new QuantidadePedidoRelatorio();
			itemRelatorio.setDescricaoProduto(p.getProduto());
			itemRelatorio.setAbrUnidadeMedida(abbr);
			itemRelatorio.setQuantidadeEstoque(quantidadeDisponivel);
			itemRelatorio.setQuantidadeTotalNecessaria(quantidadeNecessaria);
			
			//pegue todos os empenhos a liquidar
			Set<Empenho> empenhos =  new HashSet<Empenho>();
			// The HashSet drops empenhos returned more than once.
			empenhos.addAll(empenhoManager.findEmpenhosALiquidar(p));
			//converta em string
			if(empenhos != null && !empenhos.isEmpty()){
				numerosEmpenhos = getEmpenhos(empenhos);
			}
			
			itemRelatorio.setEmpenhos(numerosEmpenhos);
			BigDecimal quantidadeEmpenhada = mapEmpenhoQuantidade.get(p);
			if(quantidadeEmpenhada == null)
				quantidadeEmpenhada = BigDecimal.ZERO;
			itemRelatorio.setAbrUnidadeMedida(abbr);
			itemRelatorio.setQuantidadeReceber(quantidadeEmpenhada);
			quantidadesPedidos.add(itemRelatorio);
		}
		plano.setQuantidadesNecessarias(quantidadesPedidos);
		// The last ", " is always the one appended after the final name, so only that separator is
		// removed even if a name contains ", ". For example, "A, B, " becomes "A, B".
		plano.setDescricaoCardapio(descricao.substring(0,descricao.lastIndexOf(", ")));
		// The plan is only built here. It is persisted by saveRelatorioAquisicaoPlano.
		plano.setDataCriacao(new Date());
		return plano;
	}

	/**
	 * Persiste o plano e grava os arquivos PDF e XLS do relatorio no diretorio configurado.
	 */
	@Override
	public Long saveRelatorioAquisicaoPlano(RelatorioAquisicaoPlano relatorioAquisicaoPlano,byte[] arquivoRelatorioPdf,byte[] arquivoRelatorioXls) throws IllegalArgumentException {
		// The plan is persisted before the files are written, because the file names use
		// getIdAquisicaoPlano. They are written as planejamento_aquisicao_<id>.pdf and .xls in the
		// directory from the property caminhoRelatorioPlanejamentoAquisicao.
		if(relatorioAquisicaoPlano == null){
			throw new IllegalArgumentException("Planejamento de Aquisições não pode ser 'null'");
		}else{
			//salvando plano
			manager.persist(relatorioAquisicaoPlano);
			//salvando arquivos
			String caminhoDiretorio = this.propriedadeManager.encontrarValor("caminhoRelatorioPlanejamentoAquisicao");
			FileUtils.gravarArquivo(caminhoDiretorio, "planejamento_aquisicao_"+relatorioAquisicaoPlano.getIdAquisicaoPlano()+".pdf",arquivoRelatorioPdf);
			FileUtils.gravarArquivo(caminhoDiretorio, "planejamento_aquisicao_"+relatorioAquisicaoPlano.getIdAquisicaoPlano()+".xls",arquivoRelatorioXls);
			
		}
		return relatorioAquisicaoPlano.getIdAquisicaoPlano();
	}
	
	/**
	 * Converte um conjunto de empenhos em String, contendo numeros de empenhos separados por comma.
	 */
	private String getEmpenhos(Set<Empenho> empenhos) {
		// Order follows the set's iteration order, which is unspecified. An empty or null set
		// gives "". For example, two empenhos 101 and 205 give "101, 205" in either order.
		StringBuffer buffer = new StringBuffer();
		if(empenhos != null){
			List<Empenho> listEmpenhos = new ArrayList<Empenho>(empenhos);
			int size = empenhos.size();
			for(int i = 0; i < size; i++){
				if((i+1) < size){
					buffer.append(listEmpenhos.get(i).getNumeroEmpenho());
					buffer.append(", ");
				}else{
					buffer.append(listEmpenhos.get(i).getNumeroEmpenho());
				}		
			}
		}
		return buffer.toString();
	}
	
	/**
	 * Calcula, por regra de tres, a quantidade do ingrediente necessaria para o numero de pessoas informado.
	 */
	private BigDecimal calcularNecessidade(IngredientePreparacao ingredientePreparacao, Long pessoas) {
		try {
		Preparacao preparacao = ingredientePreparacao.getPreparacao();
		BigDecimal estimativa = Formatador.scale(new BigDecimal(pessoas));
		BigDecimal rendimento = Formatador.scale(preparacao.getRendimento());
		BigDecimal quantidadePrato = Formatador.scale(ingredientePreparacao.getQuantidadeBruta());
		// Need = gross quantity × people / yield, rounded up at the product's scale. Example: 0.15
		// × 40 / 20 = 0.30.
		BigDecimal quantidadeServir = Formatador.scale((quantidadePrato.multiply(estimativa)).divide(rendimento, BigDecimal.ROUND_CEILING));
		return quantidadeServir;
		} catch (Exception e) {
			// Without a yield or a gross quantity there is no need to compute: the plan is not made.
			throw new IllegalArgumentException("Rendimento ou quantidade bruta invalidos", e);
		}
	}
	
	
	/**
	 * Calcula a disponibilidade de estoque atual do item Produto.
	 */
		private BigDecimal calcularDisponibilidadeItem(ProdutoLocal produto) {
			BigDecimal quantidadeItemEstoque = Formatador.scale(BigDecimal.ZERO);
			
			// Stock is summed over every ItemEstoque of each ItemProduto, then converted by the
			// packaging factor. Example: 3 packages in stock with factor 5 give 15.
			for (ItemProduto itemProduto : produto.getItemProdutos()) {
				try {

					Set<ItemEstoque> itensEstoque = itemProduto.getItemEstoques();
					BigDecimal quantidadeEstoque = Formatador.scale(BigDecimal.ZERO);
					for (ItemEstoque itemEstoque : itensEstoque) {
						quantidadeEstoque = quantidadeEstoque.add(Formatador.scale(itemEstoque.getQtdeEstoque()));
					}
					BigDecimal fatorMultiplicativo = Formatador.scale(itemProduto.getEmbalagem().getFatorMultiplicativo());
					quantidadeItemEstoque = quantidadeItemEstoque.add(Formatador.scale((quantidadeEstoque.multiply(fatorMultiplicativo))));

				} catch (Exception e) {
					// Any failure here aborts the whole plan generation instead of counting the
					// item as zero.
					throw new RuntimeException(e);
				}
			}
			return quantidadeItemEstoque;
		}
	
}
