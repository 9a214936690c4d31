package cylaza_base.model.bean;

/**
 * Node of the product group tree. A group without a parent is the root, the Siafi.
 */
public interface GrupoProduto {

	public Integer getIdGrupoProduto();

	public GrupoProduto getGrupoPai();

	public Siafi getRoot();

}
