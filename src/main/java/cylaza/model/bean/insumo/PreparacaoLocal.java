package cylaza.model.bean.insumo;
public interface PreparacaoLocal {}
