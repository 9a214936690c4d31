package cylaza.model.bean;

import java.math.BigDecimal;
import java.util.Date;

import cylaza.common.ejb.user.Usuario;

/**
 * One item of a stock entry: the stock item it fed, with quantity and value.
 */
public interface ItemEntrada {

	public Entrada getEntrada();

	public void setEntrada(Entrada entrada);

	public ItemEstoque getItemEstoque();

	public void setItemEstoque(ItemEstoque itemEstoque);

	public BigDecimal getQuantidade();

	public void setQuantidade(BigDecimal quantidade);

	public BigDecimal getValor();

	public void setValor(BigDecimal valor);

	public void setDataInclusao(Date dataInclusao);

	public void setUsuario(Usuario usuario);

}
