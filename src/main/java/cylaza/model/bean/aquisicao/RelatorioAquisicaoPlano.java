package cylaza.model.bean.aquisicao;
public interface RelatorioAquisicaoPlano {}
