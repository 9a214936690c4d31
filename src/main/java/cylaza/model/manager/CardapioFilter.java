package cylaza.model.manager;
public class CardapioFilter {}
