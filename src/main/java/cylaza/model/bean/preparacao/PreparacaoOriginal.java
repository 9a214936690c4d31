package cylaza.model.bean.preparacao;
public interface PreparacaoOriginal {}
