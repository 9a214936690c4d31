/*
 * Service contract for the life of weekly menus: creating, saving, finding, updating, removing,
 * approving and rejecting them. It also builds nutrition tables at meal, day-menu and weekly-menu
 * level, and finds and orders meals. Saving, updating, approving and rejecting declare
 * CardapioPreparacaoServicoException.
 */
package cylaza.model.manager;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import cylaza.common.ejb.user.Usuario;
import cylaza.model.bean.cardapio.Cardapio;
import cylaza.model.bean.cardapio.CardapioPreparacao;
import cylaza.model.bean.cardapio.CardapioSemanal;
import cylaza.model.bean.cardapio.CardapioSemanalBase;
import cylaza.model.bean.cardapio.CardapioSemanalStatus;
import cylaza.model.bean.cardapio.DiaSemana;
import cylaza.model.bean.cardapio.ExpedienteCardapio;
import cylaza.model.bean.cardapio.Refeicao;
import cylaza.model.bean.cardapio.TipoRefeicao;

import cylaza_base.model.bean.TabelaNutricional;

/**
 * Local interface of {@link CardapioServiceBean}: weekly menus, their approval and nutrition
 * tables.
 */
public interface CardapioService {

	Collection<TipoRefeicao> findTipoRefeicoesDisponiveis();

	CardapioSemanal createCardapioSemanal();

	CardapioPreparacao createCardapioPreparacao();

	/**
	 * Besides the menu, takes one ExpedienteCardapio for each DiaSemana.
	 */
	Long saveCardapioSemanal(CardapioSemanal cardapioSemanal, Map<DiaSemana, ExpedienteCardapio> expediente)
			throws CardapioPreparacaoServicoException;

	List<CardapioSemanal> findTodosCardapioSemanais();

	List<CardapioSemanal> findCardapioSemanais(CardapioFilter filter);

	List<CardapioSemanal> findCardapioSemanaisByStatus(CardapioSemanalStatus status);

	CardapioSemanal findCardapioSemanalById(Long id);

	void updateCardapioSemanal(CardapioSemanal cardapioSemanal) throws CardapioPreparacaoServicoException;

	void removeCardapioSemanal(CardapioSemanal cardapioSemanal);

	/**
	 * Rejecting needs the nutritionist user and a reason text, whereas approving takes only the
	 * menu.
	 */
	void reprovarCardapioSemanal(CardapioSemanal cardapioSemanal, Usuario nutricionista, String motivo)
			throws CardapioPreparacaoServicoException;

	void aprovarCardapioSemanal(CardapioSemanal cardapioSemanal) throws CardapioPreparacaoServicoException;

	/**
	 * The three overloads compute a TabelaNutricional for a meal, a weekly menu or a day menu.
	 * Each takes the same energy-need filter.
	 */
	TabelaNutricional calculaTabelaNutricional(Refeicao refeicao, NecessidadeNutricionalEnergeticoFilter filter);

	TabelaNutricional calculaTabelaNutricional(CardapioSemanalBase cardapioSemanal,
			NecessidadeNutricionalEnergeticoFilter filter);

	TabelaNutricional calculaTabelaNutricional(Cardapio cardapio, NecessidadeNutricionalEnergeticoFilter filter);

	Refeicao findRefeicaoById(Long id);

	List<Refeicao> sortRefeicoesByOrdem(List<Refeicao> refeicoes);
}
