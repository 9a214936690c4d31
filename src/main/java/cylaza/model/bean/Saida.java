package cylaza.model.bean;

import java.util.Date;
import java.util.List;

import cylaza.common.ejb.user.Usuario;

/**
 * A stock write-off to a sector, recorded in a closing month, with its items.
 */
public interface Saida {

	public Long getIdSaida();

	public Date getDataInclusao();

	public void setMesFechamento(Integer mesFechamento);

	public void setAnoFechamento(Integer anoFechamento);

	public void setSetor(Setor setor);

	public void setUsuario(Usuario usuario);

	public void setOrigem(Integer origem);

	public List<ItemSaida> getItemSaidas();

}
