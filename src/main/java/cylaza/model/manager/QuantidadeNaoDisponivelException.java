package cylaza.model.manager;
public class QuantidadeNaoDisponivelException extends Exception { public QuantidadeNaoDisponivelException(){} public QuantidadeNaoDisponivelException(String m){super(m);} }
