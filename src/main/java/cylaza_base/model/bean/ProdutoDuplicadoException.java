package cylaza_base.model.bean;
public class ProdutoDuplicadoException extends Exception { public ProdutoDuplicadoException(){} public ProdutoDuplicadoException(String m){super(m);} }
