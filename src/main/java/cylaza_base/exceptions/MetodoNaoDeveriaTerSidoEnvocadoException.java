package cylaza_base.exceptions;
public class MetodoNaoDeveriaTerSidoEnvocadoException extends Exception { public MetodoNaoDeveriaTerSidoEnvocadoException(){} public MetodoNaoDeveriaTerSidoEnvocadoException(String m){super(m);} }
