package cylaza.service;
public class EntradaService {}
