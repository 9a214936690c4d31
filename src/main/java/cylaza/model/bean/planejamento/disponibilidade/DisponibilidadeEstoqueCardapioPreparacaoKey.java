package cylaza.model.bean.planejamento.disponibilidade;

import java.io.Serializable;

/**
 * The value of a provisional id in a stock availability calculation (DisponibilidadeEstoqueContext).
 * No caller reads its members.
 */
public class DisponibilidadeEstoqueCardapioPreparacaoKey implements Serializable {

	private static final long serialVersionUID = -5409813305212957722L;
}
