package cylaza.model.bean;

/**
 * Whether a meal type is offered when new weekly menus are created.
 */
public enum Disponibilidade {
	DISPONIVEL, INDISPONIVEL
}
