/*
 * Contract for the quantity of one insumo needed by a planned meal. The need is placed by week
 * day, meal type and service type, and it carries the planned ingredient it came from. Two maps,
 * both keyed by stock item, hold the quantities requested and the quantities in stock for covering
 * it.
 */
package cylaza.model.bean.preguia;

import java.math.BigDecimal;
import java.util.Map;

import cylaza.model.bean.InsumoLocal;
import cylaza.model.bean.ItemEstoque;
import cylaza.model.bean.TipoServico;
import cylaza.model.bean.cardapio.DiaSemana;
import cylaza.model.bean.cardapio.Refeicao;
import cylaza.model.bean.cardapio.TipoRefeicao;

import cylaza_base.model.bean.IngredientePreparacao;

/**
 * Need of one insumo for a planned meal and service type, with the stock items requested to
 * cover it.
 */
public interface ItemPreGuia {

	DiaSemana getDiaSemana();

	void setDiaSemana(DiaSemana diaSemana);

	Refeicao getRefeicaoPlanejada();

	void setRefeicaoPlanejada(Refeicao refeicaoPlanejada);

	TipoRefeicao getTipoRefeicao();

	void setTipoRefeicao(TipoRefeicao tipoRefeicao);

	TipoServico getTipoServico();

	void setTipoServico(TipoServico tipoServico);

	InsumoLocal getInsumo();

	void setProduto(InsumoLocal insumo);

	BigDecimal getQtdNecessaria();

	void setQtdNecessaria(BigDecimal qtdNecessaria);

	Integer getIntQtdNecessaria();

	Map<ItemEstoque, BigDecimal> getItensSolicitados();

	Map<ItemEstoque, BigDecimal> getItensQtdEstoque();

	/**
	 * Takes both a requested quantity and an in-stock quantity for one stock item, matching the
	 * two item-keyed maps above.
	 */
	void addtItensSolicitados(ItemEstoque itemEstoque, BigDecimal qtdSolicitada, BigDecimal qtdEstoque);

	void addItemSolicitadoEstoqueInsuficiente(ItemEstoque itemEstoque, BigDecimal qtdSolicitada);

	IngredientePreparacao getIngredientePlanejado();

	void setIngredientePlanejado(IngredientePreparacao ingredientePlanejado);

	/**
	 * Returns a single StatusPreGuia, PENDENTE or BAIXADA, for the item as a whole.
	 */
	StatusPreGuia getStatusPreGuias();
}
