package cylaza.exception.planejamento;
public class PlanejamentoNotFoundException extends Exception { public PlanejamentoNotFoundException(){} public PlanejamentoNotFoundException(String m){super(m);} }
