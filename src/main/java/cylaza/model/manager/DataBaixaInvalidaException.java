package cylaza.model.manager;
public class DataBaixaInvalidaException extends Exception { public DataBaixaInvalidaException(){} public DataBaixaInvalidaException(String m){super(m);} }
