package cylaza.model.manager;

import java.io.Serializable;

/**
 * Search criteria for weekly menus: a name prefix, or null for all.
 */
public class CardapioFilter implements Serializable {

	private static final long serialVersionUID = -1718470425296470011L;

	private String nome;

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}
}
