package cylaza.model.manager;

/**
 * A write-off dated outside the current closing month.
 */
public class DataBaixaInvalidaException extends Exception {

	private static final long serialVersionUID = 1830373612904617359L;

	/**
	 * @param mesFechamento mes do fechamento atual (1 a 12)
	 * @param anoFechamento ano do fechamento atual
	 * @param mesBaixa mes da data da baixa (1 a 12)
	 * @param anoBaixa ano da data da baixa
	 */
	public DataBaixaInvalidaException(Integer mesFechamento, Integer anoFechamento, Integer mesBaixa, Integer anoBaixa) {
		super("Data da baixa (" + mesBaixa + "/" + anoBaixa + ") fora do fechamento atual (" + mesFechamento + "/"
				+ anoFechamento + ")");
	}
}
