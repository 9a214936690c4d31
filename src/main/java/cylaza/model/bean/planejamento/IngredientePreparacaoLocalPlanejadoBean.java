package cylaza.model.bean.planejamento;
public class IngredientePreparacaoLocalPlanejadoBean {}
