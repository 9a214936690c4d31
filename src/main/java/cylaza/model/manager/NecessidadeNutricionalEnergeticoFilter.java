package cylaza.model.manager;
public class NecessidadeNutricionalEnergeticoFilter {}
