package cylaza.model.bean.planejamento;

import cylaza.model.bean.TipoServico;
import cylaza.model.bean.producaointerna.ConfirmacaoProducaoInterna;

/**
 * Number of people served by one service type for a planned preparation.
 */
public interface CardapioPreparacaoTipoServico {

	Long getId();

	void setId(Long id);

	CardapioPreparacaoPlanejado getCardapioPreparacaoPlanejado();

	void setCardapioPreparacaoPlanejado(CardapioPreparacaoPlanejado cardapioPreparacaoPlanejado);

	TipoServico getTipoServico();

	void setTipoServico(TipoServico tipoServico);

	Integer getQtdPessoas();

	void setQtdPessoas(Integer qtdPessoas);

	ConfirmacaoProducaoInterna getProducaoInternaConfirmada();

	void setProducaoInternaConfirmada(ConfirmacaoProducaoInterna producaoInternaConfirmada);
}
