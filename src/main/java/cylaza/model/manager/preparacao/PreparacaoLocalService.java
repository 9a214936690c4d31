package cylaza.model.manager.preparacao;
public interface PreparacaoLocalService {}
