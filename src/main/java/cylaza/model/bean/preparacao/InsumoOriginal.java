package cylaza.model.bean.preparacao;

import cylaza_base.model.bean.GrupoProduto;
import cylaza_base.model.bean.Siafi;
import cylaza_base.model.bean.TipoInsumo;
import cylaza_base.model.bean.UnidadeMedida;

/**
 * An insumo of the original (reference) catalogue, from which local preparations are copied.
 */
public interface InsumoOriginal {

	public Long getId();

	public String getDescricao();

	public GrupoProduto getGrupoProduto();

	/**
	 * The root of the insumo's product group tree.
	 */
	public Siafi getSiafi();

	public UnidadeMedida getUnidadeMedida();

	public Integer getMinimo();

	public Integer getOperacional();

	public TipoInsumo getTipoInsumo();

}
