package cylaza.model.manager;
public interface NecessidadeNutricionalLocalService {}
