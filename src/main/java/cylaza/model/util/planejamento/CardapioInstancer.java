/*
 * Factory that CopiadorCardapio calls for each node of a copied weekly menu, so one copying
 * routine can build different concrete bean types. The two finalizar hooks run after a day or a
 * preparation has been filled, and their return value replaces the copy.
 */
package cylaza.model.util.planejamento;

import cylaza.model.bean.cardapio.Cardapio;
import cylaza.model.bean.cardapio.CardapioPreparacao;
import cylaza.model.bean.cardapio.CardapioSemanalBase;
import cylaza.model.bean.cardapio.DiaSemana;
import cylaza.model.bean.cardapio.Refeicao;
import cylaza.model.bean.insumo.IngredientePreparacaoLocal;
import cylaza.model.bean.insumo.PreparacaoLocal;
import cylaza.model.bean.planejamento.Planejamento;

/**
 * Interface utilizada por CopiadorCardapio para so instanciar as
 * classes apropriadas previamente.
 */
public interface CardapioInstancer {
    CardapioSemanalBase instanceCardapioSemanal();

    Cardapio instanceCardapio();

    Refeicao instanceRefeicao();

    CardapioPreparacao instanceCardapioPreparacao();

    PreparacaoLocal instancePreparacao();

    IngredientePreparacaoLocal instanceIngrediente();

    /**
     * Called once per weekday by createCardapioSemanal after that day's meals are copied; the
     * Cardapio it returns is the one stored.
     */
    Cardapio finalizarCopiaCardapio(Planejamento planejamento, DiaSemana diaSemana, Cardapio criada);

    /**
     * origem is the preparation reloaded through PreparacaoLocalService, not the object held by
     * the source menu.
     */
    PreparacaoLocal finalizarCopiaPreparacao(PreparacaoLocal origem, PreparacaoLocal criada);
}
