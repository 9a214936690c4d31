/*
 * JPA entity for the expediente table, pairing one date with its TipoExpediente; both columns are
 * required.
 */
package cylaza.model.bean;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * One working day. The date is stored without time, so it matches the date of the day's meal
 * counts.
 */
@Entity
@Table(name = "expediente")
public class ExpedienteBean implements Expediente, Serializable {

	private static final long serialVersionUID = -3620183915036578213L;

	/**
	 * Null until persisted; assigned by the provider's AUTO strategy.
	 */
	private Long idExpediente;
	private Date dataExpediente;
	private TipoExpediente tipoExpediente;

	/**
	 * Nothing in the mapping makes data_expediente unique, so two rows may hold the same date.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "id_expediente")
	public Long getIdExpediente() {
		return idExpediente;
	}

	public void setIdExpediente(Long idExpediente) {
		this.idExpediente = idExpediente;
	}

	@Temporal(TemporalType.DATE)
	@Column(name = "data_expediente", nullable = false)
	public Date getDataExpediente() {
		return dataExpediente;
	}

	public void setDataExpediente(Date dataExpediente) {
		this.dataExpediente = dataExpediente;
	}

	/**
	 * Stored as the constant's name, so reordering TipoExpediente leaves stored rows valid, while
	 * renaming a constant stops rows holding the old name from loading.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "tipo_expediente", nullable = false)
	public TipoExpediente getTipoExpediente() {
		return tipoExpediente;
	}

	public void setTipoExpediente(TipoExpediente tipoExpediente) {
		this.tipoExpediente = tipoExpediente;
	}

}
