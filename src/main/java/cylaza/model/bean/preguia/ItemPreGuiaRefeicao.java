package cylaza.model.bean.preguia;
public class ItemPreGuiaRefeicao {}
