package cylaza.model.bean;
public enum Disponibilidade { DISPONIVEL }
