package cylaza.model.bean.preguia;
public enum StatusPreGuia { PENDENTE, BAIXADA }
