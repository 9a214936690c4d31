package cylaza.model.bean.planejamento.disponibilidade;

import java.io.Serializable;

/**
 * Identifies a menu preparation by its meal and its preparation id; used as the value of
 * provisional ids in a stock availability calculation.
 */
public class DisponibilidadeEstoqueCardapioPreparacaoKey implements Serializable {

	private static final long serialVersionUID = -5409813305212957722L;

	private final Long idRefeicao;
	private final Long idCardapioPreparacao;

	public DisponibilidadeEstoqueCardapioPreparacaoKey(Long idRefeicao, Long idCardapioPreparacao) {
		this.idRefeicao = idRefeicao;
		this.idCardapioPreparacao = idCardapioPreparacao;
	}

	public Long getIdRefeicao() {
		return idRefeicao;
	}

	public Long getIdCardapioPreparacao() {
		return idCardapioPreparacao;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((idRefeicao == null) ? 0 : idRefeicao.hashCode());
		result = prime * result + ((idCardapioPreparacao == null) ? 0 : idCardapioPreparacao.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof DisponibilidadeEstoqueCardapioPreparacaoKey))
			return false;
		DisponibilidadeEstoqueCardapioPreparacaoKey other = (DisponibilidadeEstoqueCardapioPreparacaoKey) obj;
		return (idRefeicao == null ? other.idRefeicao == null : idRefeicao.equals(other.idRefeicao))
				&& (idCardapioPreparacao == null ? other.idCardapioPreparacao == null : idCardapioPreparacao.equals(other.idCardapioPreparacao));
	}
}
