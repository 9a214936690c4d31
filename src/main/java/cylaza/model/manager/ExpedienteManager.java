/*
 * Contract for finding an expediente by date, inserting one and removing one;
 * ExpedienteManagerBean implements it.
 */
package cylaza.model.manager;

import java.util.Date;

import cylaza.model.bean.Expediente;

public interface ExpedienteManager {

	public Expediente findByData(Date data);

	public void insertExpediente(Expediente expediente);

	public void removeExpediente(Expediente expediente);

}
