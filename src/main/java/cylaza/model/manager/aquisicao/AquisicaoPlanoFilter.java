package cylaza.model.manager.aquisicao;

import java.io.Serializable;
import java.util.Date;

/**
 * Search criteria for acquisition plans by creation date; both ends are needed for the range to
 * apply.
 */
public class AquisicaoPlanoFilter implements Serializable {

	private static final long serialVersionUID = -2279011460719212470L;

	private Date dataInicio;
	private Date dataFim;

	public Date getDataInicio() {
		return dataInicio;
	}

	public void setDataInicio(Date dataInicio) {
		this.dataInicio = dataInicio;
	}

	public Date getDataFim() {
		return dataFim;
	}

	public void setDataFim(Date dataFim) {
		this.dataFim = dataFim;
	}
}
