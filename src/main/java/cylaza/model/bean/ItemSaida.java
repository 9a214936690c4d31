package cylaza.model.bean;

import java.math.BigDecimal;
import java.util.Date;

import cylaza.common.ejb.user.Usuario;

/**
 * The quantity one write-off took from one stock item.
 */
public interface ItemSaida {

	public Saida getSaida();

	public void setSaida(Saida saida);

	public ItemEstoque getItemEstoque();

	public void setItemEstoque(ItemEstoque itemEstoque);

	public BigDecimal getQuantidade();

	public void setQuantidade(BigDecimal quantidade);

	public BigDecimal getValorPrecoMedio();

	public void setValorPrecoMedio(BigDecimal valorPrecoMedio);

	public Date getDataInclusao();

	public void setDataInclusao(Date dataInclusao);

	public Usuario getUsuario();

	public void setUsuario(Usuario usuario);

}
