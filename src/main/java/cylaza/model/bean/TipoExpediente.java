package cylaza.model.bean;
public enum TipoExpediente { NORMAL, MEIO_EXPEDIENTE, DIA_NAO_UTIL }
