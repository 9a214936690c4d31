package cylaza.model.bean;
public interface ControleRefeicoesLocal {}
