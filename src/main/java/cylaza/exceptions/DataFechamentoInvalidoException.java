package cylaza.exceptions;
public class DataFechamentoInvalidoException extends Exception { public DataFechamentoInvalidoException(){} public DataFechamentoInvalidoException(String m){super(m);} }
