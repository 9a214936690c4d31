package cylaza.model.bean.cardapio;

import java.math.BigDecimal;
import java.util.List;

/**
 * A meal of a day menu: its type, the estimated number of people and the preparations served.
 * Meals compare by their type's display order.
 */
public interface Refeicao extends Comparable<Refeicao> {

	Long getIdRefeicao();

	void setIdRefeicao(Long idRefeicao);

	TipoRefeicao getTipoRefeicao();

	void setTipoRefeicao(TipoRefeicao tipoRefeicao);

	Long getEstimativaPessoas();

	void setEstimativaPessoas(Long estimativaPessoas);

	List<CardapioPreparacao> getCardapioPreparacoes();

	void setCardapioPreparacoes(List<CardapioPreparacao> cardapioPreparacoes);

	void addCardapioPreparacao(CardapioPreparacao cardapioPreparacao);

	void removeCardapioPreparacao(CardapioPreparacao cardapioPreparacao);

	void removeCardapioPreparacao(List<CardapioPreparacao> lista);

	BigDecimal getCusto();
}
