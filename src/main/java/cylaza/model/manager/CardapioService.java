package cylaza.model.manager;
public interface CardapioService {}
