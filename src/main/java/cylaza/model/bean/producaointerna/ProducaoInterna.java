package cylaza.model.bean.producaointerna;
public interface ProducaoInterna {}
