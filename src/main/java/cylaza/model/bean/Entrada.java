/*
 * Interface through which an entry is built and read: id, inclusion date and items have getters,
 * while document name, invoice, closing month and year, unit and user are write-only here.
 */
package cylaza.model.bean;

import java.util.Date;
import java.util.Set;

import cylaza.common.ejb.user.Usuario;

/**
 * A stock entry: one document with its items, recorded in a closing month.
 */
public interface Entrada {

	public Long getIdEntrada();

	public Date getDataInclusao();

	public void setDataInclusao(Date dataInclusao);

	public void setNomeDocumento(String nomeDocumento);

	public void setNotaFiscal(String notaFiscal);

	public void setMesFechamento(Integer mesFechamento);

	public void setAnoFechamento(Integer anoFechamento);

	public void setOrganizacaoMilitar(String organizacaoMilitar);

	public void setUsuario(Usuario usuario);

	public Set<ItemEntrada> getItemEntradas();

	public void setItemEntradas(Set<ItemEntrada> itemEntradas);

}
