/*
 * Deep-copies a weekly menu into new beans supplied by a CardapioInstancer, going from day to menu
 * to meal to menu preparation to preparation to ingredient. Each create method asks the instancer
 * for an empty bean, copies fields from the source and calls the next level down, so only the
 * instancer decides the concrete types of the result. Preparations are reloaded by id through
 * PreparacaoLocalService before they are copied. Two instancer hooks run after a day and after a
 * preparation are built, and their results replace them.
 */
package cylaza.model.util.planejamento;

import java.util.List;

import cylaza.model.bean.cardapio.Cardapio;
import cylaza.model.bean.cardapio.CardapioPreparacao;
import cylaza.model.bean.cardapio.CardapioSemanalBase;
import cylaza.model.bean.cardapio.DiaSemana;
import cylaza.model.bean.cardapio.Refeicao;
import cylaza.model.bean.insumo.IngredientePreparacaoLocal;
import cylaza.model.bean.insumo.PreparacaoLocal;
import cylaza.model.bean.planejamento.Planejamento;
import cylaza.model.bean.planejamento.PreparacaoLocalCopiaBean;
import cylaza.model.bean.planejamento.PreparacaoLocalPlanejada;
import cylaza.model.manager.preparacao.PreparacaoLocalService;

import cylaza_base.model.bean.IngredientePreparacao;

/**
 * Encapsula o processo de realizar a copia de um cardapio, para gerar uma outra
 * instancia que possa ser alterada e possa ser a base do Planejamento.
 */
public class CopiadorCardapio {

    /**
     * Decides the concrete bean types and the finishing steps; set once in the constructor.
     */
    private CardapioInstancer instancer;
    PreparacaoLocalService preparacaoLocalService;
    
    public CopiadorCardapio(CardapioInstancer instancer, PreparacaoLocalService preparacaoLocalService) {
        this.instancer = instancer;
        this.preparacaoLocalService = preparacaoLocalService;
    }

    public CardapioSemanalBase createCardapioSemanal(Planejamento planejamento, CardapioSemanalBase cardapioSemanal) {
        CardapioSemanalBase ret = instancer.instanceCardapioSemanal();
        // Covers every DiaSemana constant, so the source must return a menu for every day. Each
        // day's copy is finalized with the plan before it is stored.
        for (DiaSemana diaSemana : DiaSemana.values()) {
            Cardapio cardapio = createCardapio(cardapioSemanal.getCardapio(diaSemana));
            cardapio = instancer.finalizarCopiaCardapio(planejamento, diaSemana, cardapio);
            ret.setCardapio(diaSemana, cardapio);
        }
        // Besides the days, the name is the only weekly field copied.
        ret.setNome(cardapioSemanal.getNome());
        return ret;
    }

    public Cardapio createCardapio(Cardapio cardapio) {
        Cardapio ret = instancer.instanceCardapio();
        List<Refeicao> refeicoes = cardapio.getRefeicoes();
        // Meals are copied in list order and added one by one, so the copy keeps the order of the
        // source.
        for (Refeicao refeicao : refeicoes) {
            Refeicao refeicaoPlanejado = createRefeicao(refeicao);
            ret.addRefeicao(refeicaoPlanejado);
        }
        return ret;
    }

    public Refeicao createRefeicao(Refeicao refeicao) {
        Refeicao ret = instancer.instanceRefeicao();
        List<CardapioPreparacao> cardPreparacoes = refeicao.getCardapioPreparacoes();
        for (CardapioPreparacao cardPreparacao : cardPreparacoes) {
            CardapioPreparacao cardapioPreparacaoCopia = createCardapioPreparacao(cardPreparacao);
            ret.addCardapioPreparacao(cardapioPreparacaoCopia);
        }
        // The head-count estimate and the meal type are set after the preparations have been
        // added.
        ret.setEstimativaPessoas(refeicao.getEstimativaPessoas());
        ret.setTipoRefeicao(refeicao.getTipoRefeicao());
        return ret;
    }

    public CardapioPreparacao createCardapioPreparacao(CardapioPreparacao cardPreparacao) {
        CardapioPreparacao ret = instancer.instanceCardapioPreparacao();
        // The service value is set directly, while the preparation goes through a deep copy.
        ret.setServico(cardPreparacao.getServico());
        PreparacaoLocal preparacaoPlanejado = createPreparacao(cardPreparacao.getPreparacao());
        ret.setPreparacao(preparacaoPlanejado);        
        return ret;
    }
    
    public PreparacaoLocal createPreparacao(PreparacaoLocal preparacao) {
        // Only the id is read from the argument. The parameter is then reassigned to the reloaded
        // preparation, which supplies every copied field and is later passed to
        // finalizarCopiaPreparacao as origem.
        preparacao = preparacaoLocalService.findPreparacaoById(preparacao.getId());
        PreparacaoLocal ret = instancer.instancePreparacao();
        ret.setModoPreparo(preparacao.getModoPreparo());
        ret.setNome(preparacao.getNome());
        ret.setGrupoProduto(preparacao.getGrupoProduto());
        ret.setUnidadeMedida(preparacao.getUnidadeMedida());
        ret.setRendimento(preparacao.getRendimento());
        ret.setRendimentoMedio(preparacao.getRendimentoMedio());
        ret.setObservacoes(preparacao.getObservacoes());
        ret.setSugestoesAcompanhamento(preparacao.getSugestoesAcompanhamento());
        ret.setEquipamentosNecessarios(preparacao.getEquipamentosNecessarios());
        ret.setNutricionistaAprovacao(preparacao.getNutricionistaAprovacao());
        ret.setNutricionistaCadastro(preparacao.getNutricionistaCadastro());
        ret.setModoConvencional(preparacao.isModoConvencional());
        ret.setFornoCombinado(preparacao.isFornoCombinado());
        // The average unit cost is copied only into the two bean types that expose a setter for
        // it; other types leave it unset.
        if (ret instanceof PreparacaoLocalCopiaBean) {
            ((PreparacaoLocalCopiaBean) ret).setCustoUnitarioMedio(preparacao.getCustoUnitarioMedio());
        } else if (ret instanceof PreparacaoLocalPlanejada) {
            ((PreparacaoLocalPlanejada) ret).setCustoUnitarioMedio(preparacao.getCustoUnitarioMedio());
        }
        
        List<IngredientePreparacao> prepItens = preparacao.getIngredientesPreparacao();
        for (IngredientePreparacao prepItem : prepItens) {
            // The cast requires that every ingredient of the reloaded preparation is an
            // IngredientePreparacaoLocal; any other type throws ClassCastException.
            IngredientePreparacao prepItemPlanejado = createIngredientePreparacao((IngredientePreparacaoLocal) prepItem);
            ret.addIngredientePreparacao(prepItemPlanejado);
        }

        // The hook runs last, after all fields and ingredients are set, and its return value
        // replaces ret.
        ret = instancer.finalizarCopiaPreparacao(preparacao, ret);
        return ret;
    }

    public IngredientePreparacaoLocal createIngredientePreparacao(IngredientePreparacaoLocal itemPreparacaoLocal) {
        // Copies product, substitute product, both quantities, type and absorption value into a
        // new bean from the instancer.
        IngredientePreparacaoLocal ret = instancer.instanceIngrediente();
        ret.setProduto(itemPreparacaoLocal.getProduto());
        ret.setProdutoSubstituto(itemPreparacaoLocal.getProdutoSubstituto());
        ret.setQuantidadeLiquida(itemPreparacaoLocal.getQuantidadeLiquida());
        ret.setQuantidadeSubstituto(itemPreparacaoLocal.getQuantidadeSubstituto());
        ret.setTipo(itemPreparacaoLocal.getTipo());
        ret.setValorAbsorcao(itemPreparacaoLocal.getValorAbsorcao());
        return ret;
    }
}
