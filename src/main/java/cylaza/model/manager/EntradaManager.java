/*
 * Contract for creating an Entrada and for incluirEntradaOutraUg, which can fail on a duplicated
 * key or on a concurrent modification.
 */
package cylaza.model.manager;

import base.exception.DuplicatedKeyException;

import cylaza.exceptions.ModificacaoConcorrenteException;
import cylaza.model.bean.Entrada;

public interface EntradaManager {

	public Entrada createEntrada();

	public void incluirEntradaOutraUg(Entrada entrada) throws DuplicatedKeyException, ModificacaoConcorrenteException;

}
