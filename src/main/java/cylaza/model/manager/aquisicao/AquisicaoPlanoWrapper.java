package cylaza.model.manager.aquisicao;

import java.io.Serializable;

import cylaza.model.bean.cardapio.CardapioSemanal;

/**
 * A weekly menu chosen for an acquisition plan and how many times it is to be used.
 */
public class AquisicaoPlanoWrapper implements Serializable {

	private static final long serialVersionUID = 3321617590617430313L;

	private CardapioSemanal cardapioSemanal;
	private int numeroVezesUtilizadas;

	public CardapioSemanal getCardapioSemanal() {
		return cardapioSemanal;
	}

	public void setCardapioSemanal(CardapioSemanal cardapioSemanal) {
		this.cardapioSemanal = cardapioSemanal;
	}

	public int getNumeroVezesUtilizadas() {
		return numeroVezesUtilizadas;
	}

	public void setNumeroVezesUtilizadas(int numeroVezesUtilizadas) {
		this.numeroVezesUtilizadas = numeroVezesUtilizadas;
	}
}
