package cylaza.model.manager;
public interface ItemSaidaManager {}
