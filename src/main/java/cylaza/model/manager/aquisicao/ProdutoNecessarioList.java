/*
 * Sums required quantities per product: each addProduto call adds to that product's running total,
 * and getProdutos returns the same map the totals live in, so callers read the sums only after all
 * additions.
 */
package cylaza.model.manager.aquisicao;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import cylaza.model.bean.insumo.ProdutoLocal;

public class ProdutoNecessarioList {
	private Map<ProdutoLocal, BigDecimal> produtos = new HashMap<ProdutoLocal, BigDecimal>();
	
	public Map<ProdutoLocal, BigDecimal> getProdutos(){
		return produtos;
	}

	public void addProduto(ProdutoLocal produto , BigDecimal quantidade){
		try{
			// A null result means first sighting, so the quantity is stored as is; otherwise, e.g.
			// 0.30 then 0.45, the key ends at 0.75.
			BigDecimal quantidadeAnterior = produtos.get(produto);
			if(quantidadeAnterior == null){
				produtos.put(produto, quantidade);
			}else{
				produtos.put(produto, quantidade.add(quantidadeAnterior));
			}			
		}catch(Exception e){ 
			e.printStackTrace();
		}
	}
}
