package cylaza.model.bean.cardapio;
public interface CardapioSemanalAvaliacao {}
