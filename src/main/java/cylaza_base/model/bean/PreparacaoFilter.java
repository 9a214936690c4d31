package cylaza_base.model.bean;

import java.io.Serializable;

/**
 * Search criteria for preparations: part of the name and the product group; null leaves a
 * criterion out.
 */
public class PreparacaoFilter implements Serializable {

	private static final long serialVersionUID = 6102270830315914702L;

	private String nome;

	private GrupoProduto grupoProduto;

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public GrupoProduto getGrupoProduto() {
		return grupoProduto;
	}

	public void setGrupoProduto(GrupoProduto grupoProduto) {
		this.grupoProduto = grupoProduto;
	}
}
