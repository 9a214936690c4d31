package cylaza.model.manager.producaointerna;

import java.io.Serializable;
import java.util.Date;

/**
 * Criteria for finding confirmed internal production; a null criterion is not applied.
 */
public class ProdutoProntoFilter implements Serializable {

	private static final long serialVersionUID = 3047761205930911842L;

	private String descricaoPreparacao;
	private Date dataInicial;
	private Date dataFinal;

	/**
	 * Part of the preparation's description, matched ignoring case.
	 */
	public String getDescricaoPreparacao() {
		return descricaoPreparacao;
	}

	public void setDescricaoPreparacao(String descricaoPreparacao) {
		this.descricaoPreparacao = descricaoPreparacao;
	}

	public Date getDataInicial() {
		return dataInicial;
	}

	public void setDataInicial(Date dataInicial) {
		this.dataInicial = dataInicial;
	}

	public Date getDataFinal() {
		return dataFinal;
	}

	public void setDataFinal(Date dataFinal) {
		this.dataFinal = dataFinal;
	}

}
