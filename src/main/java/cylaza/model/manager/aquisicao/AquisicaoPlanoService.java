package cylaza.model.manager.aquisicao;
public interface AquisicaoPlanoService {}
