package cylaza.model.manager;
public interface ItemEstoqueManager {}
