package cylaza.model.bean.planejamento.disponibilidade;
public class DisponibilidadeEstoqueCardapioPreparacaoKey {}
