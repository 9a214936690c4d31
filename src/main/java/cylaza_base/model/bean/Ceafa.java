package cylaza_base.model.bean;

/**
 * Classification code of an insumo.
 */
public interface Ceafa {

}
