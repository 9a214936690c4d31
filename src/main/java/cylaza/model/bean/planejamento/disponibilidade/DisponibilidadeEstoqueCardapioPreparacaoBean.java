/*
 * Serializable holder that pairs one planned menu-preparation id with its stock availability and
 * the list of Empenho records tied to it. It only stores and returns the references it is given,
 * so the list passed to setEmpenhos is the same instance that getEmpenhos later returns.
 */
package cylaza.model.bean.planejamento.disponibilidade;

import java.io.Serializable;
import java.util.List;

import cylaza.model.bean.Empenho;

public class DisponibilidadeEstoqueCardapioPreparacaoBean implements DisponibilidadeEstoqueCardapioPreparacao, Serializable {
	private static final long serialVersionUID = 5124869771957585755L; 
	/**
	 * Identifier read and written through the DisponibilidadeEstoqueCardapioPreparacao interface
	 * methods; it stays null until setIdCardapioPreparacaoPlanejado is called.
	 */
	private Long idCardapioPreparacaoPlanejado;
	private DisponibilidadeEstoque disponibilidadeEstoque;
	private List<Empenho> empenhos;
	
	public DisponibilidadeEstoque getDisponibilidadeEstoque() {
		return disponibilidadeEstoque;
	}

	public void setDisponibilidadeEstoque(
			DisponibilidadeEstoque disponibilidadeEstoque) {
		this.disponibilidadeEstoque = disponibilidadeEstoque;
	}

	public List<Empenho> getEmpenhos() {
		return empenhos;
	}

	public void setEmpenhos(List<Empenho> empenhos) {
		this.empenhos = empenhos;
	}

	public DisponibilidadeEstoqueCardapioPreparacaoBean() {
		super();
	}

	@Override
	public Long getIdCardapioPreparacaoPlanejado() {
		return this.idCardapioPreparacaoPlanejado;
	}

	@Override
	public void setIdCardapioPreparacaoPlanejado(Long id) {
		this.idCardapioPreparacaoPlanejado = id;
	}

}
