package cylaza.exception;
public class PlanejamentoRemocaoException extends Exception { public PlanejamentoRemocaoException(){} public PlanejamentoRemocaoException(String m){super(m);} }
