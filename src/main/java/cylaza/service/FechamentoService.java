package cylaza.service;
public class FechamentoService {}
