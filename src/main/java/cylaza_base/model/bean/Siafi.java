package cylaza_base.model.bean;

/**
 * The root of a product group tree: a group that has no parent.
 */
public interface Siafi extends GrupoProduto {

}
