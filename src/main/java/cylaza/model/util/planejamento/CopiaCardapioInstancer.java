/*
 * Supplies the copy bean types to CopiadorCardapio, so the copied menu is made of CopiaBean
 * classes. Both finishing hooks return the new object unchanged, so the copy keeps no link to its
 * source and no date.
 */
package cylaza.model.util.planejamento;

import cylaza.model.bean.cardapio.Cardapio;
import cylaza.model.bean.cardapio.CardapioPreparacao;
import cylaza.model.bean.cardapio.CardapioSemanalBase;
import cylaza.model.bean.cardapio.DiaSemana;
import cylaza.model.bean.cardapio.Refeicao;
import cylaza.model.bean.insumo.IngredientePreparacaoLocal;
import cylaza.model.bean.insumo.PreparacaoLocal;
import cylaza.model.bean.planejamento.CardapioCopiaBean;
import cylaza.model.bean.planejamento.CardapioPreparacaoCopiaBean;
import cylaza.model.bean.planejamento.CardapioSemanalCopiaBean;
import cylaza.model.bean.planejamento.IngredientePreparacaoLocalCopiaBean;
import cylaza.model.bean.planejamento.Planejamento;
import cylaza.model.bean.planejamento.PreparacaoLocalCopiaBean;
import cylaza.model.bean.planejamento.RefeicaoCopiaBean;

/**
 * Usada por CopiadorCardapio para realizar a instancia do tipo utilizado durante a cópia
 */
public class CopiaCardapioInstancer implements CardapioInstancer {

    /**
     * Each instance method returns a new empty bean on every call, and CopiadorCardapio fills in
     * its fields.
     */
    public Cardapio instanceCardapio() {
        return new CardapioCopiaBean();
    }

    public CardapioPreparacao instanceCardapioPreparacao() {
        return new CardapioPreparacaoCopiaBean();
    }

    public CardapioSemanalBase instanceCardapioSemanal() {
        return new CardapioSemanalCopiaBean();
    }

    public IngredientePreparacaoLocal instanceIngrediente() {
        return new IngredientePreparacaoLocalCopiaBean();
    }

    public PreparacaoLocal instancePreparacao() {
        // PreparacaoLocalCopiaBean is one of the two types for which CopiadorCardapio copies the
        // average unit cost.
        return new PreparacaoLocalCopiaBean();
    }

    public Refeicao instanceRefeicao() {
        return new RefeicaoCopiaBean();
    }

    /**
     * No extra step here: origem is ignored and the copy is returned as built.
     */
    public PreparacaoLocal finalizarCopiaPreparacao(PreparacaoLocal origem, PreparacaoLocal criada) {
        return criada;
    }

    /**
     * The plan and the weekday are not used, so copied days get no date.
     */
    public Cardapio finalizarCopiaCardapio(Planejamento planejamento, DiaSemana diaSemana, Cardapio criada) {
        return criada;
    }

}
