package cylaza.exception.aquisicao;
public class NoCardapioException extends Exception { public NoCardapioException(){} public NoCardapioException(String m){super(m);} }
