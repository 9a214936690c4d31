package cylaza.model.manager.aquisicao;
public class AquisicaoPlanoFilter {}
