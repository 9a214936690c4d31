package cylaza.model.bean;
public enum ServicoTipoInsumo { PRODUTO, PREPARACAO }
