package cylaza.model.bean;

/**
 * Kind of working day: full, half day, or a day off.
 */
public enum TipoExpediente {
	NORMAL, MEIO_EXPEDIENTE, DIA_NAO_UTIL
}
