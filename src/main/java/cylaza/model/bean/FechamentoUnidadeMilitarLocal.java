package cylaza.model.bean;
public interface FechamentoUnidadeMilitarLocal {}
