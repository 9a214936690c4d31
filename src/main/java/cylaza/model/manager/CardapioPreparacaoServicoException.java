package cylaza.model.manager;
public class CardapioPreparacaoServicoException extends Exception { public CardapioPreparacaoServicoException(){} public CardapioPreparacaoServicoException(String m){super(m);} }
