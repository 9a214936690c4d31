/*
 * Extends the nutrition-table factory so its data source can also be a meal, a daily menu, a
 * weekly menu or a recipe original. setFactory runs the inherited setup, then picks a label for
 * the result and walks down from week to day to meal to preparation. For a recipe, each ingredient
 * is turned into a portion count, its product's nutrients are added to the shared list against the
 * energy quantity, and the recipe yield then sets the per-capita amount.
 */
package cylaza.model.bean.cardapio;

import java.math.BigDecimal;
import java.util.List;

import cylaza.model.bean.preparacao.IngredientePreparacaoOriginal;
import cylaza.model.bean.preparacao.PreparacaoOriginal;

import cylaza_base.model.bean.IngredientePreparacao;
import cylaza_base.model.bean.NecessidadeNutricional;
import cylaza_base.model.bean.Preparacao;
import cylaza_base.model.bean.TabelaNutricionalFactoryBean;

public class TabelaNutricionalLocalFactoryBean extends
		TabelaNutricionalFactoryBean implements TabelaNutricionalLocalFactory	{
	
	private void addMealNutrients(Refeicao r,
			List<NecessidadeNutricional> listaNecessidadeNutricional, BigDecimal qtdEnergetica) {
		// Each preparation goes to the three-argument addRecipeNutrients, which this class does
		// not declare and so inherits from the base factory.
		for (CardapioPreparacao c : r.getCardapioPreparacoes()) {
			c.getServico();
			addRecipeNutrients(c.getPreparacao(), listaNecessidadeNutricional, qtdEnergetica);
		}
	}

	private void addMenuNutrients(Cardapio c, 
			List<NecessidadeNutricional> listaNecessidadeNutricional, BigDecimal qtdEnergetica) {
		for (Refeicao r : c.getRefeicoes()) {
			addMealNutrients(r, listaNecessidadeNutricional, qtdEnergetica);
		}
	}
	
	private void addMenuNutrientsByWeek(CardapioSemanalBase cs, 
			List<NecessidadeNutricional> listaNecessidadeNutricional, BigDecimal qtdEnergetica) {
		// Visits every DiaSemana value in declaration order, asking the weekly menu for that day's
		// menu.
		for(DiaSemana diaSemana : DiaSemana.values()) {
			Cardapio c = cs.getCardapio(diaSemana);
			addMenuNutrients(c, listaNecessidadeNutricional, qtdEnergetica); 
		}
	}
	
	/**
	 * Labels the result with the description of either recipe kind, then adds its nutrients with a
	 * starting factor of one.
	 */
	protected void setFactoryParaPreparacaoOriginal(List<NecessidadeNutricional> listaNecessidadeNutricional, BigDecimal qtdEnergetica) {
		if (getDataSource() instanceof PreparacaoOriginal) {
			name = ((PreparacaoOriginal)getDataSource()).getDescricao();
		} else {
			name = ((Preparacao)getDataSource()).getDescricao();
		}
		addRecipeNutrients(getDataSource(), BigDecimal.ONE, listaNecessidadeNutricional, qtdEnergetica);
	}

	@Override
	protected void setFactory(List<NecessidadeNutricional> listaNecessidadeNutricional, BigDecimal qtdEnergetica) {
		// The inherited setup runs first and the branches below add to it. Sources are tested in
		// this order, so an object matching more than one type takes the first matching branch;
		// one matching none gets only the inherited handling.
		super.setFactory(listaNecessidadeNutricional, qtdEnergetica);
		if (getDataSource() instanceof Refeicao) {
			Refeicao r = (Refeicao)getDataSource();
			name = r.getTipoRefeicao().getDescricao();
			addMealNutrients(r, listaNecessidadeNutricional, qtdEnergetica);
		} else if (getDataSource() instanceof Cardapio) {
			Cardapio c = (Cardapio)getDataSource();
			name = c.toString();
			addMenuNutrients(c, listaNecessidadeNutricional, qtdEnergetica);
		} else if (getDataSource() instanceof CardapioSemanalBase) {
			CardapioSemanalBase cs = (CardapioSemanalBase)getDataSource();
			name = cs.getNome();
			addMenuNutrientsByWeek(cs,listaNecessidadeNutricional, qtdEnergetica);
		} else if (getDataSource() instanceof PreparacaoOriginal) {
			PreparacaoOriginal p = (PreparacaoOriginal)getDataSource();
			name = p.getDescricao();
			addRecipeNutrients(p, BigDecimal.ONE,listaNecessidadeNutricional, qtdEnergetica);
		}		
	}

	/**
	 * Anything that is not a Preparacao is cast to PreparacaoOriginal, so other types fail with
	 * ClassCastException. Both branches do the same on their own ingredient type:
	 * calcularQtdePorcoes turns product, net quantity and absorption value into portions, which
	 * are added per product; the yield of whichever branch ran then feeds
	 * calcularQuantidadePerCapita.
	 */
	protected void addRecipeNutrients(Object p, BigDecimal factorInicial,
			List<NecessidadeNutricional> listaNecessidadeNutricional, BigDecimal qtdEnergetica) {
		
		//verifica se a preparacao passada como parametro e uma
		//preparacao local ou nacional (pesquisa em cardapios)
		BigDecimal rendimento = BigDecimal.ZERO;
		if (p instanceof Preparacao) {
			Preparacao preparacao = (Preparacao) p;
			for (IngredientePreparacao i : preparacao.getIngredientesPreparacao()) {
				BigDecimal qtdePorcoes  = this.calcularQtdePorcoes(i.getProduto(), i.getQuantidadeLiquida(), i.getValorAbsorcao());

				addProductNutrients(i.getProduto(), 
						qtdePorcoes,
						listaNecessidadeNutricional, qtdEnergetica);
			}
			rendimento = preparacao.getRendimento();
		} else {
			PreparacaoOriginal preparacao = (PreparacaoOriginal) p;
			for (IngredientePreparacaoOriginal i : preparacao.getIngredientesPreparacao()) {
				BigDecimal qtdePorcoes  = this.calcularQtdePorcoes(i.getProduto(), i.getQuantidadeLiquida(), i.getValorAbsorcao());

				addProductNutrients(i.getProduto(), 
						qtdePorcoes,
						listaNecessidadeNutricional, qtdEnergetica);
			}
			rendimento = preparacao.getRendimento();
		}
		this.calcularQuantidadePerCapita(rendimento);			
	}
}
