package cylaza.model.bean.entrada;
public interface ItemEntradaProdutoPronto {}
