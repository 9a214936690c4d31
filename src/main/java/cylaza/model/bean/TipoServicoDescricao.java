package cylaza.model.bean;
public enum TipoServicoDescricao { CONSUMO_IMEDIATO }
