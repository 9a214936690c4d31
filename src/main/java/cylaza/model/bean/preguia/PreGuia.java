/*
 * Contract for a stock requisition, identified by id, of one stock item for a planned meal and
 * service type. It holds the requested quantity and a status that is either PENDENTE or BAIXADA.
 */
package cylaza.model.bean.preguia;

import java.math.BigDecimal;

import cylaza.model.bean.ItemEstoque;
import cylaza.model.bean.TipoServico;
import cylaza.model.bean.cardapio.Refeicao;

/**
 * Stock requisition of one stock item for a planned meal and service type.
 */
public interface PreGuia {

	Long getId();

	void setId(Long id);

	Refeicao getRefeicaoPlanejada();

	void setRefeicaoPlanejada(Refeicao refeicaoPlanejada);

	ItemEstoque getItemEstoque();

	void setItemEstoque(ItemEstoque itemEstoque);

	BigDecimal getQtdSolicitada();

	void setQtdSolicitada(BigDecimal qtd);

	StatusPreGuia getStatus();

	void setStatus(StatusPreGuia status);

	TipoServico getTipoServico();

	void setTipoServico(TipoServico tipoServico);
}
