package cylaza.model.bean.planejamento.disponibilidade;

import java.util.List;

import cylaza.model.bean.Empenho;

/**
 * Stock availability of one planned menu preparation and the empenhos that cover it.
 */
public interface DisponibilidadeEstoqueCardapioPreparacao {

	Long getIdCardapioPreparacaoPlanejado();

	void setIdCardapioPreparacaoPlanejado(Long id);

	DisponibilidadeEstoque getDisponibilidadeEstoque();

	void setDisponibilidadeEstoque(DisponibilidadeEstoque disponibilidadeEstoque);

	List<Empenho> getEmpenhos();

	void setEmpenhos(List<Empenho> empenhos);
}
