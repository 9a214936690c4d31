package cylaza.model.manager.planejamento.disponibilidade;

/**
 * Package-private and empty. It declares no fields or methods.
 */
class DisponibilidadeEmpenho$1
{
}
