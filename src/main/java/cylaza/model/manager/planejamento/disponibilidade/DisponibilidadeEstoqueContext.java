/*
 * Holds the inputs of an availability computation: meal id lists, two DisponibilidadeRefeicoes
 * (one for products, one for preparations), a Long-to-quantity map, a shared commitment pool and a
 * map of provisional keys. Its only logic is in setDisponibilidades, which derives the three input
 * id sets, so that call must come before any of their getters, which return null until then.
 */
package cylaza.model.manager.planejamento.disponibilidade;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import cylaza.model.bean.planejamento.disponibilidade.DisponibilidadeEstoqueCardapioPreparacaoKey;

public class DisponibilidadeEstoqueContext {
    private List<Long> refeicoes;

    private List<Long> refeicoesDestePlanejamento;
    
    private DisponibilidadeRefeicoes drsProduto;
    private DisponibilidadeRefeicoes drsPreparacao;
    
    private Set<Long> insumosPreparacoes;
    private Set<Long> insumosProdutos;
    private Set<Long> allInsumos;
    
    private Map<Long, BigDecimal> estoque;
    
    /**
     * Stateful: each empenhar call reduces what later calls for the same product can draw.
     */
    private DisponibilidadeEmpenho empenhos;

    private Map<Long, DisponibilidadeEstoqueCardapioPreparacaoKey> idsProvisorios;
    
    public List<Long> getRefeicoes() {
        return refeicoes;
    }
    public void setRefeicoes(List<Long> refeicoes) {
        this.refeicoes = refeicoes;
    }
    
    public List<Long> getRefeicoesDestePlanejamento() {
        return refeicoesDestePlanejamento;
    }
    public void setRefeicoesDestePlanejamento(List<Long> refeicoesDestePlanejamento) {
        this.refeicoesDestePlanejamento = refeicoesDestePlanejamento;
    }
	public DisponibilidadeRefeicoes getDrsProduto() {
		return drsProduto;
	}
	/**
	 * Both arguments must be non-null, because their input ids are read at once.
	 */
	public void setDisponibilidades(DisponibilidadeRefeicoes drsProduto, DisponibilidadeRefeicoes drsPreparacao) {
		this.drsProduto = drsProduto;
		insumosProdutos = drsProduto.getIdsInsumos();
		
		this.drsPreparacao = drsPreparacao;
		insumosPreparacoes = drsPreparacao.getIdsInsumos();
		
		// allInsumos is a new set built here from both sets, so an id present in both appears
		// once; later changes to the two sets are not reflected in it.
		allInsumos = new HashSet<Long>(insumosPreparacoes.size() + insumosProdutos.size());
		allInsumos.addAll(insumosPreparacoes);
		allInsumos.addAll(insumosProdutos);
	}
	
	public DisponibilidadeRefeicoes getDrsPreparacao() {
		return drsPreparacao;
	}
	public Map<Long, BigDecimal> getEstoque() {
		return estoque;
	}
	public void setEstoque(Map<Long, BigDecimal> estoque) {
		this.estoque = estoque;
	}
	public DisponibilidadeEmpenho getEmpenhos() {
		return empenhos;
	}
	public void setEmpenhos(DisponibilidadeEmpenho empenhos) {
		this.empenhos = empenhos;
	}
	public Set<Long> getInsumosPreparacoes() {
		return insumosPreparacoes;
	}
	public Set<Long> getInsumosProdutos() {
		return insumosProdutos;
	}
	public Set<Long> getAllInsumos() {
		return allInsumos;
	}
	public Map<Long,DisponibilidadeEstoqueCardapioPreparacaoKey> getIdsProvisorios() {
		return idsProvisorios;
	}
	public void setIdsProvisorios(Map<Long,DisponibilidadeEstoqueCardapioPreparacaoKey> idsProvisorios) {
		this.idsProvisorios = idsProvisorios;
	}
}
