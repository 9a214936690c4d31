package cylaza_base.model.bean;
public enum IngredientePreparacaoType { ESSENCIAL, SUBSTITUIVEL }
