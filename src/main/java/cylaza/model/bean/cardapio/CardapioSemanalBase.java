package cylaza.model.bean.cardapio;

import java.math.BigDecimal;
import java.util.List;

/**
 * A named week of day menus, one per {@link DiaSemana}.
 */
public interface CardapioSemanalBase {

	Long getId();

	void setId(Long id);

	String getNome();

	void setNome(String nome);

	Cardapio getCardapio(DiaSemana diaSemana);

	void setCardapio(DiaSemana diaSemana, Cardapio cardapio);

	/**
	 * @return os sete cardapios, de segunda a domingo
	 */
	List<Cardapio> getAllCardapio();

	BigDecimal getCusto();
}
