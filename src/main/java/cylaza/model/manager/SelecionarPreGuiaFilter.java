package cylaza.model.manager;

import java.io.Serializable;
import java.util.Date;

import cylaza.model.bean.preguia.StatusPreGuia;

/**
 * Search criteria for pre-guias: status, and optionally the range of planned menu dates (both
 * ends are needed for the range to apply).
 */
public class SelecionarPreGuiaFilter implements Serializable {

	private static final long serialVersionUID = 6013367911845826405L;

	private StatusPreGuia status;
	private Date dataInicio;
	private Date dataFim;

	public StatusPreGuia getStatus() {
		return status;
	}

	public void setStatus(StatusPreGuia status) {
		this.status = status;
	}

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
