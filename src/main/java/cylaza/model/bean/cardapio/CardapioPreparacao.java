package cylaza.model.bean.cardapio;

import java.math.BigDecimal;

import cylaza.model.bean.insumo.PreparacaoLocal;

/**
 * A preparation served in a meal, with the number of portions (servico) it serves.
 */
public interface CardapioPreparacao {

	Long getIdCardapioPreparacao();

	void setIdCardapioPreparacao(Long idCardapioPreparacao);

	Refeicao getRefeicao();

	void setRefeicao(Refeicao refeicao);

	PreparacaoLocal getPreparacao();

	void setPreparacao(PreparacaoLocal preparacao);

	BigDecimal getServico();

	void setServico(BigDecimal servico);

	BigDecimal getCusto();
}
