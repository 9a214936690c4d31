package cylaza_base.model.bean;
public class PreparacaoException extends Exception { public PreparacaoException(){} public PreparacaoException(String m){super(m);} }
