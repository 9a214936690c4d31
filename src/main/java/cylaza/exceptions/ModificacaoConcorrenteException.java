package cylaza.exceptions;
public class ModificacaoConcorrenteException extends Exception { public ModificacaoConcorrenteException(){} public ModificacaoConcorrenteException(String m){super(m);} }
