package cylaza.model.bean.planejamento.disponibilidade;
public enum DisponibilidadeEstoque { INDISPONIVEL, PARCIALMENTE_DISPONIVEL }
