package cylaza.model.bean.cardapio;
public enum CardapioSemanalStatus { APROVADO, REPROVADO }
