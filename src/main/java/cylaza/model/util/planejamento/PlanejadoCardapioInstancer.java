/*
 * Supplies the planned bean types to CopiadorCardapio and uses both hooks. Each copied preparation
 * is linked to the stored preparation it came from, and each copied day gets a calendar date taken
 * from the plan.
 */
package cylaza.model.util.planejamento;

import java.util.Calendar;

import cylaza.model.bean.cardapio.Cardapio;
import cylaza.model.bean.cardapio.CardapioPreparacao;
import cylaza.model.bean.cardapio.CardapioSemanalBase;
import cylaza.model.bean.cardapio.DiaSemana;
import cylaza.model.bean.cardapio.Refeicao;
import cylaza.model.bean.insumo.IngredientePreparacaoLocal;
import cylaza.model.bean.insumo.PreparacaoLocal;
import cylaza.model.bean.planejamento.CardapioPlanejadoBean;
import cylaza.model.bean.planejamento.CardapioPreparacaoPlanejadoBean;
import cylaza.model.bean.planejamento.CardapioSemanalPlanejadoBean;
import cylaza.model.bean.planejamento.IngredientePreparacaoLocalPlanejadoBean;
import cylaza.model.bean.planejamento.Planejamento;
import cylaza.model.bean.planejamento.PreparacaoLocalPlanejadaBean;
import cylaza.model.bean.planejamento.RefeicaoPlanejadaBean;
import cylaza.model.bean.preparacao.PreparacaoLocalBean;

/**
 * Usada por CopiadorCardapio para realizar a instancia do tipo planejado durante a cópia
 */
public class PlanejadoCardapioInstancer implements CardapioInstancer {

    /**
     * Each call returns a new empty planned bean for CopiadorCardapio to fill.
     */
    public Cardapio instanceCardapio() {
        return new CardapioPlanejadoBean();
    }

    public CardapioPreparacao instanceCardapioPreparacao() {
        return new CardapioPreparacaoPlanejadoBean();
    }

    public CardapioSemanalBase instanceCardapioSemanal() {
        return new CardapioSemanalPlanejadoBean();
    }

    public IngredientePreparacaoLocal instanceIngrediente() {
        return new IngredientePreparacaoLocalPlanejadoBean();
    }

    public PreparacaoLocal instancePreparacao() {
        return new PreparacaoLocalPlanejadaBean();
    }

    public Refeicao instanceRefeicao() {
        return new RefeicaoPlanejadaBean();
    }

    public PreparacaoLocal finalizarCopiaPreparacao(PreparacaoLocal origem, PreparacaoLocal criada) {
        // The casts require that criada came from this class's instancePreparacao and that origem,
        // the reloaded preparation, is a PreparacaoLocalBean; otherwise they throw
        // ClassCastException.
        PreparacaoLocalPlanejadaBean bean = (PreparacaoLocalPlanejadaBean) criada;
        bean.setOrigem((PreparacaoLocalBean) origem);
        return bean;
    }

    public Cardapio finalizarCopiaCardapio(Planejamento planejamento, DiaSemana diaSemana, Cardapio criada) {
        CardapioPlanejadoBean bean = (CardapioPlanejadoBean) criada;
        // Starts from the plan's date and moves forward one day at a time until the weekday
        // matches, so the result is the first date on or after the plan date that falls on
        // diaSemana.
        Calendar cal = Calendar.getInstance();
        cal.setTime(planejamento.getData());
        // Example: a plan dated on a Wednesday with diaSemana Monday ends on the following Monday,
        // five days later, while a Wednesday target keeps the plan date itself. The loop ends
        // within six steps only if getCalendarConstante returns a Calendar DAY_OF_WEEK value.
        while (cal.get(Calendar.DAY_OF_WEEK) != diaSemana.getCalendarConstante()) {
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }
        // The stored date keeps the plan date's time of day, because only whole days are added.
        bean.setData(cal.getTime());
        return bean;
    }

}
