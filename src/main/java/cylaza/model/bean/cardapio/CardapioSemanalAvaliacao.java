package cylaza.model.bean.cardapio;

import cylaza.common.ejb.user.Usuario;

/**
 * Evaluation (rejection) of a weekly menu by a nutritionist.
 */
public interface CardapioSemanalAvaliacao {

	Long getIdCardapioSemanalAvaliacao();

	void setIdCardapioSemanalAvaliacao(Long idCardapioSemanalAvaliacao);

	Usuario getNutricionista();

	void setNutricionista(Usuario nutricionista);

	String getMotivo();

	void setMotivo(String motivo);
}
