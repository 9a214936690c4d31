package cylaza_base.model.bean;

import base.util.Formatador;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Nutrition table line. quantidadeNecessidadeNutricional is the percentage of the daily need
 * covered by the per-capita quantity, so the lines of several preparations or meals add up.
 */
public class NutrientePreparacaoBean implements NutrientePreparacao, Serializable {

	private static final long serialVersionUID = -1174208004262547871L;

	private final Nutriente nutriente;

	private BigDecimal quantidadePerCapita = BigDecimal.ZERO;

	private BigDecimal quantidadeNecessidadeNutricional;

	public NutrientePreparacaoBean(Nutriente nutriente) {
		this.nutriente = nutriente;
	}

	public Nutriente getNutriente() {
		return nutriente;
	}

	public BigDecimal getQuantidadePerCapita() {
		return quantidadePerCapita;
	}

	public void setQuantidadePerCapita(BigDecimal quantidadePerCapita) {
		this.quantidadePerCapita = quantidadePerCapita;
	}

	/**
	 * Two decimals (e.g. "12,50"), or "-" when no need is known.
	 */
	public String getQuantidadeNecessidadeNutricional() {
		if (quantidadeNecessidadeNutricional == null) {
			return "-";
		}
		return Formatador.formatar(quantidadeNecessidadeNutricional);
	}

	/**
	 * The percentage of the daily need as a number; zero when no need is known, so the menu
	 * service's sums can add it.
	 */
	public BigDecimal getQuantidadeNecessidadeNutricionalSemFormatar() {
		return quantidadeNecessidadeNutricional == null ? BigDecimal.ZERO : quantidadeNecessidadeNutricional;
	}

	public void setQuantidadeNecessidadeNutricional(BigDecimal quantidadeNecessidadeNutricional) {
		this.quantidadeNecessidadeNutricional = quantidadeNecessidadeNutricional;
	}

	/**
	 * Significant when the per-capita quantity is above the nutrient's not-significant limit, or
	 * when the nutrient has no limit.
	 */
	public boolean isSignificante() {
		BigDecimal limite = nutriente.getQuantidadeNaoSignificativa();
		return limite == null || quantidadePerCapita.compareTo(limite) > 0;
	}
}
