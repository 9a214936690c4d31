package cylaza.model.bean.cardapio;

import java.math.BigDecimal;
import java.util.List;

/**
 * Menu of one day: the meals served on it.
 */
public interface Cardapio {

	Long getIdCardapio();

	void setIdCardapio(Long idCardapio);

	List<Refeicao> getRefeicoes();

	void setRefeicoes(List<Refeicao> refeicoes);

	void addRefeicao(Refeicao refeicao);

	/**
	 * @return soma do custo das refeicoes do dia
	 */
	BigDecimal getCusto();
}
