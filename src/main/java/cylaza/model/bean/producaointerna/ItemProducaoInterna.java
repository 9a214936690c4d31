package cylaza.model.bean.producaointerna;
public class ItemProducaoInterna {}
