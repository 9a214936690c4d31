/*
 * Contract for one write-off line: it links a Saida to the stock lot it drew from, with the
 * quantity taken, the average price at that moment, the inclusion date and the user.
 */
package cylaza.model.bean;

import java.math.BigDecimal;
import java.util.Date;

import cylaza.common.ejb.user.Usuario;

/**
 * The quantity one write-off took from one stock item.
 */
public interface ItemSaida {

	public void setSaida(Saida saida);

	public ItemEstoque getItemEstoque();

	public void setItemEstoque(ItemEstoque itemEstoque);

	public BigDecimal getQuantidade();

	public void setQuantidade(BigDecimal quantidade);

	public BigDecimal getValorPrecoMedio();

	public void setValorPrecoMedio(BigDecimal valorPrecoMedio);

	public void setDataInclusao(Date dataInclusao);

	public void setUsuario(Usuario usuario);

}
