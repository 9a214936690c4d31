/*
 * Gathers what one pre-guia item needs for a requested product: the day, planned meal, meal and
 * service types, the product and the quantity needed, plus two maps keyed by ItemEstoque. Callers
 * fill the maps through addtItensSolicitados or addItemSolicitadoEstoqueInsuficiente, which sum
 * the requested quantities per stock item and record that item's stock. The pre-guia status is
 * fixed at construction and only read afterwards.
 */
package cylaza.model.bean.preguia;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import cylaza.model.bean.InsumoLocal;
import cylaza.model.bean.ItemEstoque;
import cylaza.model.bean.TipoServico;
import cylaza.model.bean.cardapio.DiaSemana;
import cylaza.model.bean.cardapio.Refeicao;
import cylaza.model.bean.cardapio.TipoRefeicao;

import cylaza_base.model.bean.IngredientePreparacao;

/**
 * Dados do produto pedido e seu estoque de saida
 * para a pre-guia (pedido de saída de produto)
 *
 */
public class ItemPreGuiaBean implements ItemPreGuia, Serializable {
	private static final long serialVersionUID = 4641153974007837492L;
	private DiaSemana diaSemana;
	private Refeicao refeicaoPlanejada;
	private TipoRefeicao tipoRefeicao;
	private TipoServico tipoServico; 
	private InsumoLocal insumoLocal;
	private BigDecimal qtdNecessaria;	
	/**
	 * Running total requested per stock item; the keys rely on ItemEstoque equals and hashCode, so
	 * two equal items share one entry.
	 */
	private Map<ItemEstoque, BigDecimal> itensSolicitados = new HashMap<ItemEstoque, BigDecimal>();
	/**
	 * Stock quantity per stock item, written alongside each request and never summed.
	 */
	private Map<ItemEstoque, BigDecimal> itensQtdEstoque = new HashMap<ItemEstoque, BigDecimal>();
	//campos opcionais
	private IngredientePreparacao ingredientePlanejado;
	
	/**
	 * Set only by the constructor; with no setter, it cannot change after creation.
	 */
	private StatusPreGuia statusPreGuias; //status da preguia associada ao item				


	public ItemPreGuiaBean(StatusPreGuia statusPreGuias) {
		super();
		this.statusPreGuias = statusPreGuias;
	}

	public DiaSemana getDiaSemana() {
		return diaSemana;
	}

	public void setDiaSemana(DiaSemana diaSemana) {
		this.diaSemana = diaSemana;
	}

	public Refeicao getRefeicaoPlanejada() {
		return refeicaoPlanejada;
	}

	public void setRefeicaoPlanejada(Refeicao refeicaoPlanejada) {
		this.refeicaoPlanejada = refeicaoPlanejada;
	}

	@Override
	public TipoRefeicao getTipoRefeicao() {
		return this.tipoRefeicao;
	}

	@Override
	public void setTipoRefeicao(TipoRefeicao tipoRefeicao) {
		this.tipoRefeicao = tipoRefeicao;
	}
	
	public InsumoLocal getInsumo() {
		return insumoLocal;
	}
	
	@Override
	public void setProduto(InsumoLocal insumo) {
		this.insumoLocal = insumo;
	}

	@Override
	public Integer getIntQtdNecessaria() {
		// intValue drops the fraction, so 2.7 gives 2, and a null quantity stays null rather than
		// becoming zero.
		return qtdNecessaria == null ? null : qtdNecessaria.intValue();
	}
	
	public BigDecimal getQtdNecessaria() {
		return qtdNecessaria;
	}
	public void setQtdNecessaria(BigDecimal qtdNecessaria) {		
		this.qtdNecessaria = qtdNecessaria;
	}
	
	public Map<ItemEstoque, BigDecimal> getItensSolicitados() {
		return itensSolicitados;
	}
	
	/**
	 * Replaces the map instance itself, so later add calls write into the map passed here.
	 */
	public void setItensSolicitados(Map<ItemEstoque, BigDecimal> itensSolicitados) {
		this.itensSolicitados = itensSolicitados;
	}

	public Map<ItemEstoque, BigDecimal> getItensQtdEstoque() {
		return itensQtdEstoque;
	}

	public void setItensQtdEstoque(Map<ItemEstoque, BigDecimal> itensQtdEstoque) {
		this.itensQtdEstoque = itensQtdEstoque;
	}

	@Override
	public void addtItensSolicitados(ItemEstoque itemEstoque, BigDecimal qtdSolicitada, BigDecimal qtdEstoque) {
		itensQtdEstoque.put(itemEstoque, qtdEstoque);
		BigDecimal valor = itensSolicitados.get(itemEstoque);
		if (valor == null){			
			itensSolicitados.put(itemEstoque, qtdSolicitada);
		} else {
			valor = valor.add(qtdSolicitada);
			itensSolicitados.put(itemEstoque, valor);
		}
	}

	
	/**
	 * Adiciona um item de saida que não possui quantidade de estoque suficiente para o pedido
	 */
	public void addItemSolicitadoEstoqueInsuficiente(ItemEstoque itemEstoque,
			BigDecimal qtdSolicitada) {
		// Unlike addtItensSolicitados, an existing stock value is kept, and zero is written only
		// when the item has no entry yet.
		if (itensQtdEstoque.get(itemEstoque)==null) //não existe estoque na seção para o item
			itensQtdEstoque.put(itemEstoque,BigDecimal.ZERO); //zera o estoque 
		//adiciona a solicitação
		BigDecimal valor = itensSolicitados.get(itemEstoque);
		if (valor == null) //se for a primeiro solicitação do item
			itensSolicitados.put(itemEstoque, qtdSolicitada); 
		else {// se houver mais de uma solicitação
			valor = valor.add(qtdSolicitada);
			itensSolicitados.put(itemEstoque, valor);
		}		
	}	
	
	public IngredientePreparacao getIngredientePlanejado() {
		return ingredientePlanejado;
	}

	public void setIngredientePlanejado(IngredientePreparacao ingredientePlanejado) {
		this.ingredientePlanejado = ingredientePlanejado;
	}

	@Override
	public TipoServico getTipoServico() {
		return this.tipoServico;
	}
	
	public void setTipoServico(TipoServico tipoServico) {
		this.tipoServico = tipoServico;
	}
	
	public StatusPreGuia getStatusPreGuias() {
		return statusPreGuias;
	}

}
