package cylaza_base.model.bean;
public enum TipoInsumo { PRODUTO, PREPARACAO }
