package cylaza.report.local.nutricao;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * One line of an order or acquisition report: the quantity needed of a product or preparation
 * against its stock and the quantity still to be received from empenhos.
 */
public class QuantidadePedidoRelatorio implements Serializable {

	private static final long serialVersionUID = 4395536405227081733L;

	private String descricaoProduto;
	private String abrUnidadeMedida;
	private BigDecimal quantidadeTotalNecessaria;
	private BigDecimal quantidadeEstoque;
	private BigDecimal quantidadeReceber;
	private String empenhos;
	private Date data;
	/**
	 * True when the need is not covered (shown in red).
	 */
	private boolean vermelho;

	public QuantidadePedidoRelatorio() {
	}

	public QuantidadePedidoRelatorio(String descricaoProduto, String abrUnidadeMedida,
			BigDecimal quantidadeTotalNecessaria, BigDecimal quantidadeEstoque, BigDecimal quantidadeReceber,
			String empenhos, Date data, boolean vermelho) {
		this.descricaoProduto = descricaoProduto;
		this.abrUnidadeMedida = abrUnidadeMedida;
		this.quantidadeTotalNecessaria = quantidadeTotalNecessaria;
		this.quantidadeEstoque = quantidadeEstoque;
		this.quantidadeReceber = quantidadeReceber;
		this.empenhos = empenhos;
		this.data = data;
		this.vermelho = vermelho;
	}

	public String getDescricaoProduto() {
		return descricaoProduto;
	}

	public void setDescricaoProduto(String descricaoProduto) {
		this.descricaoProduto = descricaoProduto;
	}

	public String getAbrUnidadeMedida() {
		return abrUnidadeMedida;
	}

	public void setAbrUnidadeMedida(String abrUnidadeMedida) {
		this.abrUnidadeMedida = abrUnidadeMedida;
	}

	public BigDecimal getQuantidadeTotalNecessaria() {
		return quantidadeTotalNecessaria;
	}

	public void setQuantidadeTotalNecessaria(BigDecimal quantidadeTotalNecessaria) {
		this.quantidadeTotalNecessaria = quantidadeTotalNecessaria;
	}

	public BigDecimal getQuantidadeEstoque() {
		return quantidadeEstoque;
	}

	public void setQuantidadeEstoque(BigDecimal quantidadeEstoque) {
		this.quantidadeEstoque = quantidadeEstoque;
	}

	public BigDecimal getQuantidadeReceber() {
		return quantidadeReceber;
	}

	public void setQuantidadeReceber(BigDecimal quantidadeReceber) {
		this.quantidadeReceber = quantidadeReceber;
	}

	public String getEmpenhos() {
		return empenhos;
	}

	public void setEmpenhos(String empenhos) {
		this.empenhos = empenhos;
	}

	/**
	 * Date of the line's menu, by which the report is ordered.
	 */
	public Date getDataOrdenar() {
		return data;
	}

	public boolean isVermelho() {
		return vermelho;
	}
}
