package cylaza_base.util;

import java.io.Serializable;

/**
 * The month and year of the closing period currently open. The month counts from 1 (January = 1).
 */
public class DataFechamentoAtual implements Serializable {

	private static final long serialVersionUID = -4712010962151316541L;

	private final int mesFechamentoAtual;

	private final int anoFechamentoAtual;

	public DataFechamentoAtual(int mesFechamentoAtual, int anoFechamentoAtual) {
		this.mesFechamentoAtual = mesFechamentoAtual;
		this.anoFechamentoAtual = anoFechamentoAtual;
	}

	public int getMesFechamentoAtual() {
		return mesFechamentoAtual;
	}

	public int getAnoFechamentoAtual() {
		return anoFechamentoAtual;
	}
}
