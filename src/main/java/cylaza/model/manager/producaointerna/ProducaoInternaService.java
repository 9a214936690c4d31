package cylaza.model.manager.producaointerna;
public interface ProducaoInternaService {}
