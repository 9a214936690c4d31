package cylaza.model.bean.producaointerna;

import java.io.Serializable;
import java.util.Date;

import cylaza.model.bean.insumo.PreparacaoLocal;
import cylaza.model.bean.planejamento.CardapioPreparacaoTipoServico;

/**
 * A planned service whose internal production is pending: the service row, the date of its menu
 * and the preparation (the origin of the planned copy) to be produced.
 */
public class ItemProducaoInterna implements Serializable {

	private static final long serialVersionUID = -5036372040918824473L;

	private CardapioPreparacaoTipoServico cardapioPreparacaoTipoServico;
	private Date data;
	private PreparacaoLocal preparacao;

	public ItemProducaoInterna(CardapioPreparacaoTipoServico cardapioPreparacaoTipoServico, Date data, PreparacaoLocal preparacao) {
		this.cardapioPreparacaoTipoServico = cardapioPreparacaoTipoServico;
		this.data = data;
		this.preparacao = preparacao;
	}

	public CardapioPreparacaoTipoServico getCardapioPreparacaoTipoServico() {
		return cardapioPreparacaoTipoServico;
	}

	public Date getData() {
		return data;
	}

	public PreparacaoLocal getPreparacao() {
		return preparacao;
	}

}
