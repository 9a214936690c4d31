package cylaza.model.bean;

import java.math.BigDecimal;
import java.util.Date;

import cylaza.common.ejb.user.Usuario;
import cylaza.model.bean.insumo.ItemProduto;

/**
 * A stock lot of an item produto. qtdeEstoque counts packages of the item's packaging.
 */
public interface ItemEstoque {

	public Long getIdItemEstoque();

	public ItemProduto getItemProduto();

	public void setItemProduto(ItemProduto itemProduto);

	public BigDecimal getQtdeEstoque();

	public void setQtdeEstoque(BigDecimal qtdeEstoque);

	public BigDecimal getQtdItemEstoque();

	public BigDecimal getValorAtual();

	public void setValorAtual(BigDecimal valorAtual);

	public Date getDataValidade();

	public void setUsuario(Usuario usuario);

}
