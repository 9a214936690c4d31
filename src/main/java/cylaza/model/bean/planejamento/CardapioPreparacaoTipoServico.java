package cylaza.model.bean.planejamento;

import cylaza.model.bean.TipoServico;
import cylaza.model.bean.producaointerna.ConfirmacaoProducaoInterna;

/**
 * Number of people served by one service type for a planned preparation.
 */
public interface CardapioPreparacaoTipoServico {

	CardapioPreparacaoPlanejado getCardapioPreparacaoPlanejado();

	TipoServico getTipoServico();

	Integer getQtdPessoas();

	void setQtdPessoas(Integer qtdPessoas);

	void setProducaoInternaConfirmada(ConfirmacaoProducaoInterna producaoInternaConfirmada);
}
