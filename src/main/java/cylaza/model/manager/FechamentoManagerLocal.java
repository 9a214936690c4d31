/*
 * Local contract of FechamentoManagerBean. All three methods throw DataNotFoundException when no
 * month has ever been closed.
 */
package cylaza.model.manager;

import base.exception.DataNotFoundException;

import java.util.Date;

import cylaza.model.bean.FechamentoUnidadeMilitarLocal;

import cylaza_base.util.DataFechamentoAtual;

public interface FechamentoManagerLocal {

	public FechamentoUnidadeMilitarLocal findUltimoFechamento() throws DataNotFoundException;

	public DataFechamentoAtual getDataFechamentoAtual() throws DataNotFoundException;

	public boolean verificaFechamentoCorrente(Date data) throws DataNotFoundException;

}
