package cylaza.model.manager;
public class SelecionarPreGuiaFilter {}
