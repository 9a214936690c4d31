/*
 * Pools commitment items by product id and serves quantity requests from them in insertion order,
 * debiting a per-item remaining balance, so successive calls for one product draw down the same
 * pool.
 */
package cylaza.model.manager.planejamento.disponibilidade;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cylaza.model.bean.Empenho;
import cylaza.model.bean.EmpenhoProdutoBean;
import cylaza.model.bean.planejamento.disponibilidade.DisponibilidadeEstoque;

public class DisponibilidadeEmpenho {
	private class EmpenhosDisponiveis{
		private List<EmpenhoProdutoBean> empenhosDisponiveis = new ArrayList<EmpenhoProdutoBean>();
		private Map<Long, BigDecimal> mapEmpenhoQuantidade = new HashMap<Long, BigDecimal>();
		
		public void addEmpenho(EmpenhoProdutoBean empenho) {
			empenhosDisponiveis.add(empenho);
			// Remaining balance is kept in base units: a balance of 3 packages with factor 12 is
			// stored as 36.
			BigDecimal qtd = empenho.getQtdeSaldo().multiply(empenho.getEmbalagem().getFatorMultiplicativo());
			mapEmpenhoQuantidade.put(empenho.getIdEmpenhoProduto(), qtd);
		}
		
		public DisponibilidadeEmpenhoResult empenhar(BigDecimal qtd){
			DisponibilidadeEmpenhoResult ret = new DisponibilidadeEmpenhoResult();
			
			List<String> numEmpenhos = new ArrayList<String>();
			List<Empenho> empenhos = new ArrayList<Empenho>();
			BigDecimal faltante = qtd;
			// Stops when the request is covered or the product's items run out.
			while(faltante.compareTo(BigDecimal.ZERO) > 0 && empenhosDisponiveis.size() > 0){
				EmpenhoProdutoBean empenho = empenhosDisponiveis.get(0);
				String numeroEmpenho = empenho.getEmpenho().getNumeroEmpenho();
				// A commitment number is listed once per call even when several of its items are
				// drawn on.
				if(!numEmpenhos.contains(numeroEmpenho)){
					empenhos.add(empenho.getEmpenho());
					numEmpenhos.add(numeroEmpenho);
				}
				BigDecimal qtdEmpenho = mapEmpenhoQuantidade.get(empenho.getIdEmpenhoProduto());
				// Need 50 against items of 36 and 20: the first is used up and removed, leaving 14
				// to cover; the second keeps 6 and the loop ends.
				if(faltante.compareTo(qtdEmpenho) >= 0){
					faltante = faltante.subtract(qtdEmpenho);
					mapEmpenhoQuantidade.remove(empenho.getIdEmpenhoProduto());
					empenhosDisponiveis.remove(0);
				}else{
					qtdEmpenho = qtdEmpenho.subtract(faltante);
					mapEmpenhoQuantidade.put(empenho.getIdEmpenhoProduto(), qtdEmpenho);
					faltante = BigDecimal.ZERO;
				}
			}
			
			DisponibilidadeEstoque disp;
			
			// Any uncovered remainder gives INDISPONIVEL; a fully covered request, including a
			// zero one, gives PARCIALMENTE_DISPONIVEL.
			if(faltante.compareTo(BigDecimal.ZERO) > 0){
				disp = DisponibilidadeEstoque.INDISPONIVEL;
			}else{
				disp = DisponibilidadeEstoque.PARCIALMENTE_DISPONIVEL;
			}
			
			ret.setDisponibilidadeEstoque(disp);
			ret.setEmpenhos(empenhos);
			return ret;
		}
		
	}
	
	private Map<Long, EmpenhosDisponiveis> mapProdutoEmpenhos = new HashMap<Long, EmpenhosDisponiveis>();
	
	public void addEmpenhos(EmpenhoProdutoBean ... beans){
		for(EmpenhoProdutoBean empenho : beans){
			EmpenhosDisponiveis disponivel = getEmpenhoDisponivel(empenho.getProduto().getId());
			disponivel.addEmpenho(empenho);
		}
	} 

	public DisponibilidadeEmpenhoResult empenhar(Long idProduto, BigDecimal qtd){
		EmpenhosDisponiveis disponivel = getEmpenhoDisponivel(idProduto);
		DisponibilidadeEmpenhoResult result = disponivel.empenhar(qtd);
		result.setIdProduto(idProduto);
		return result;
	}
	
	/**
	 * Creates an empty pool on first use, so an unknown product yields INDISPONIVEL for any
	 * positive quantity.
	 */
	private EmpenhosDisponiveis getEmpenhoDisponivel(Long idProduto) {
		EmpenhosDisponiveis ret = mapProdutoEmpenhos.get(idProduto);
		if(ret == null){
			ret = new EmpenhosDisponiveis();
			mapProdutoEmpenhos.put(idProduto, ret);
		}
		return ret;
	}
}
