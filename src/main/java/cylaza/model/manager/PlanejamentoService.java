/*
 * Declares the weekly-planning operations: create, save, update and remove a planning; copy a
 * weekly menu into it; find plannings by id, date or from a date onward; manage its pre-guias; and
 * look up planned meals, preparations and menus. The three report methods build a
 * PedidoSemanalRelatorio for the current week, the next week or a given planning.
 * estimarQuantidadeServida gives an Integer estimate for one meal on one expediente.
 */
package cylaza.model.manager;

import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import cylaza.exception.PlanejamentoRemocaoException;
import cylaza.exception.planejamento.PlanejamentoNotFoundException;
import cylaza.model.bean.Expediente;
import cylaza.model.bean.TipoServico;
import cylaza.model.bean.cardapio.Cardapio;
import cylaza.model.bean.cardapio.CardapioSemanal;
import cylaza.model.bean.cardapio.Refeicao;
import cylaza.model.bean.insumo.PreparacaoLocal;
import cylaza.model.bean.planejamento.CardapioPreparacaoPlanejado;
import cylaza.model.bean.planejamento.CardapioPreparacaoTipoServico;
import cylaza.model.bean.planejamento.CardapioSemanalPlanejado;
import cylaza.model.bean.planejamento.Planejamento;
import cylaza.model.bean.preguia.PreGuia;
import cylaza.report.local.nutricao.PedidoSemanalRelatorio;

import cylaza_base.model.bean.Preparacao;

/**
 * Local interface of {@link PlanejamentoServiceBean}: weekly planning, its pre-guias, the weekly
 * order report and the served-quantity estimate.
 */
public interface PlanejamentoService {

	Planejamento createPlanejamento();

	/**
	 * Removal can be refused with the checked PlanejamentoRemocaoException, so callers must handle
	 * a planning that stays in place.
	 */
	void removePlanejamento(Planejamento planejamento) throws PlanejamentoRemocaoException;

	GregorianCalendar getDataPlanejamentoPassada();

	void removePreGuia(PreGuia preGuia);

	/**
	 * Pre-guias can be found by a list of menus or by one planned weekly menu.
	 */
	List<PreGuia> findPreGuias(List<Cardapio> cardapios);

	List<PreGuia> findPreGuias(CardapioSemanalPlanejado cardapioSemanalPlanejado);

	boolean hasPreGuiasPlanejamento(Planejamento planejamento);

	Planejamento findPlanejamentoById(Long planejamentoId);

	/**
	 * A missing planning is signalled by PlanejamentoNotFoundException rather than by the return
	 * value.
	 */
	Planejamento findPlanejamentoByData(Date data) throws PlanejamentoNotFoundException;

	List<Planejamento> findPlanejamentoFuturo(Date data);

	/**
	 * Takes the expedientes together with the planning and returns a Planejamento.
	 */
	Planejamento savePlanejamento(Planejamento planejamento, Collection<Expediente> expedientes);

	CardapioSemanalPlanejado copyCardapio(Planejamento planejamento, CardapioSemanal cardapioSemanal);

	Planejamento updatePlanejamento(Planejamento planejamento);

	Date findDataPlanejamento(Date data);

	Date findPrimeiraSegundaNaoPlanejada();

	PedidoSemanalRelatorio emitirRelatorioSemanalPedidoSemanaAtual() throws PlanejamentoNotFoundException;

	PedidoSemanalRelatorio emitirRelatorioSemanalPedidoProximaSemana() throws PlanejamentoNotFoundException;

	/**
	 * This is the only report method that receives its planning from the caller; all three throw
	 * PlanejamentoNotFoundException.
	 */
	PedidoSemanalRelatorio emitirRelatorioSemanalPedidoByPlanejamento(Planejamento planejamento)
			throws PlanejamentoNotFoundException;

	GregorianCalendar getDataPlanejamentoProximaSemana();

	CardapioPreparacaoTipoServico createCardapioPreparacaoTipoServico(
			CardapioPreparacaoPlanejado cardapioPreparacaoPlanejado, TipoServico tipoServico);

	CardapioPreparacaoPlanejado createCardapioPreparacaoPlanejado(PreparacaoLocal base);

	List<Refeicao> getRefeicoesPermitidasVisualizacao(List<Refeicao> refeicoes);

	Refeicao findRefeicao(Long id);

	Refeicao findRefeicaoPlanejada(Long id);

	Preparacao findPreparacaoPlanejada(Long id);

	Cardapio findCardapioPlanejado(Long id);

	Integer estimarQuantidadeServida(Refeicao refeicao, Expediente expediente);

	/**
	 * Returns meal ids only, not Refeicao instances.
	 */
	List<Long> findIdsRefeicoes(Planejamento planejamento);
}
