package cylaza.model.bean.planejamento.disponibilidade;
public interface DisponibilidadeEstoqueCardapioPreparacao {}
