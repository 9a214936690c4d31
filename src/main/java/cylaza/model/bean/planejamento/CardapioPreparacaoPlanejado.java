package cylaza.model.bean.planejamento;

import java.util.List;

import cylaza.model.bean.cardapio.CardapioPreparacao;

/**
 * Planned preparation of a meal, with the number of people per service type.
 */
public interface CardapioPreparacaoPlanejado extends CardapioPreparacao {

	PreparacaoLocalPlanejada getPreparacao();

	List<CardapioPreparacaoTipoServico> getCardapioPreparacaoTipoServicos();

	void setCardapioPreparacaoTipoServicos(List<CardapioPreparacaoTipoServico> cardapioPreparacaoTipoServicos);

	void addCardapioPreparacaoTipoServico(CardapioPreparacaoTipoServico cardapioPreparacaoTipoServico);

	Integer getQuantidadePessoasServicoComum();

	boolean seraServidoParaMaisDeVintePorCento();
}
