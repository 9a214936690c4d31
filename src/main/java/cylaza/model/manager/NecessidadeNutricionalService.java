package cylaza.model.manager;
public interface NecessidadeNutricionalService {}
