package cylaza.report.local.nutricao;

import java.io.Serializable;

/**
 * One line of the stock duration report of ready products, with values already formatted.
 */
public class ProdutoProntoRelatorio implements Serializable {

	private static final long serialVersionUID = -4030226655722342297L;

	private String descricao;
	private String quantidadeEstoque;
	private String unidadeMedida;
	/**
	 * Number of days the stock covers.
	 */
	private String duracao;

	public ProdutoProntoRelatorio(String descricao, String quantidadeEstoque, String unidadeMedida, String duracao) {
		this.descricao = descricao;
		this.quantidadeEstoque = quantidadeEstoque;
		this.unidadeMedida = unidadeMedida;
		this.duracao = duracao;
	}

	public String getDescricao() {
		return descricao;
	}

	public String getQuantidadeEstoque() {
		return quantidadeEstoque;
	}

	public String getUnidadeMedida() {
		return unidadeMedida;
	}

	public String getDuracao() {
		return duracao;
	}
}
