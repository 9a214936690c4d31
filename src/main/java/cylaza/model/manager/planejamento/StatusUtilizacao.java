package cylaza.model.manager.planejamento;
public enum StatusUtilizacao { UTILIZADO }
