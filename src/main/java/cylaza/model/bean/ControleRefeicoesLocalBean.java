package cylaza.model.bean;
public class ControleRefeicoesLocalBean {}
