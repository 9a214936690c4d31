package cylaza.model.bean;

import java.util.Date;

/**
 * The kind of working day of one date.
 */
public interface Expediente {

	public Date getDataExpediente();

	public TipoExpediente getTipoExpediente();

}
