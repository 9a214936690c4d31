package cylaza.model.bean.preguia;

import cylaza.model.bean.Saida;

/**
 * Link between a written-off pre-guia and the stock exit (saida) that wrote it off.
 */
public interface PreGuiaSaida {

	Long getId();

	void setId(Long id);

	Saida getSaida();

	void setSaida(Saida saida);

	PreGuia getPreGuia();

	void setPreGuia(PreGuia preGuia);
}
