/*
 * Maps a planned menu preparation to cardapio_preparacao_planejado, with child rows that give head
 * counts per service type. getCusto turns those counts and the planned preparation's per-person
 * costs into a scaled total. The twenty-percent check compares the immediate-consumption count
 * against the owning meal's estimated attendance. Both computations need the preparation, the meal
 * and every child's service type to be loaded.
 */
package cylaza.model.bean.planejamento;

import base.util.Formatador;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.Cascade;

import cylaza.model.bean.ServicoTipoInsumo;
import cylaza.model.bean.TipoServicoDescricao;
import cylaza.model.bean.cardapio.CardapioPreparacaoBaseBean;
import cylaza.model.bean.cardapio.Refeicao;

@Entity
@Table(name = "cardapio_preparacao_planejado")
public class CardapioPreparacaoPlanejadoBean extends CardapioPreparacaoBaseBean implements Serializable, CardapioPreparacaoPlanejado {

    private static final long serialVersionUID = -5631500888947751934L;
    /**
     * Stays null until first read or add; both paths create it lazily.
     */
    private List<CardapioPreparacaoTipoServico> cardapioPreparacaoTipoServicos;

    /**
     * The inverse side: the cardapioPreparacaoPlanejado field on each child owns the foreign key.
     * A child added here must also point back to this bean, or its link is not written.
     */
    @OneToMany(targetEntity = CardapioPreparacaoTipoServicoBean.class, mappedBy = "cardapioPreparacaoPlanejado", cascade = CascadeType.ALL)
    @Cascade(value = org.hibernate.annotations.CascadeType.DELETE_ORPHAN)
    public List<CardapioPreparacaoTipoServico> getCardapioPreparacaoTipoServicos() {
        if (cardapioPreparacaoTipoServicos == null) {
            cardapioPreparacaoTipoServicos = new ArrayList<CardapioPreparacaoTipoServico>();
        }
        return cardapioPreparacaoTipoServicos;
    }

    public void setCardapioPreparacaoTipoServicos(List<CardapioPreparacaoTipoServico> cardapioPreparacaoTipoServicos) {
        this.cardapioPreparacaoTipoServicos = cardapioPreparacaoTipoServicos;
    }

    /**
     * The cast holds only if the inherited field was set to a PreparacaoLocalPlanejada; anything
     * else fails with ClassCastException.
     */
    @Override
    @OneToOne(targetEntity = PreparacaoLocalPlanejadaBean.class, cascade = CascadeType.ALL)
    @JoinColumn(name = "id_preparacao")
    public PreparacaoLocalPlanejada getPreparacao() {
        return (PreparacaoLocalPlanejada) super.getPreparacao();
    }

    @Override
    @ManyToOne(targetEntity = RefeicaoPlanejadaBean.class)
    @JoinColumn(name = "id_refeicao")
    public Refeicao getRefeicao() {
        return super.getRefeicao();
    }

    /**
     * Appends without setting the child's back-reference and without checking for duplicates.
     */
    public void addCardapioPreparacaoTipoServico(CardapioPreparacaoTipoServico cardapioPreparacaoTipoServico) {
        if (cardapioPreparacaoTipoServicos == null) {
            cardapioPreparacaoTipoServicos = new ArrayList<CardapioPreparacaoTipoServico>();
        }
        this.cardapioPreparacaoTipoServicos.add(cardapioPreparacaoTipoServico);
    }

    /**
     * @return custo das pessoas de consumo imediato somado ao das pessoas de regeneracao
     */
    @Override
    @Transient
    public BigDecimal getCusto() {
        List<CardapioPreparacaoTipoServico> cptss = this.getCardapioPreparacaoTipoServicos();
        int qtdPessoas = 0;
        int qtdPessoasRegeneracao = 0;

        // Each child counts toward exactly one bucket. Immediate consumption is checked first, so
        // such a service is never counted as regeneration. Children matching neither test are
        // ignored.
        for (CardapioPreparacaoTipoServico cpts : cptss) {

            if (cpts.getTipoServico().getTipoServicoDescricao() == TipoServicoDescricao.CONSUMO_IMEDIATO) {
                qtdPessoas += cpts.getQtdPessoas();
            } else if (cpts.getTipoServico().getTipoInsumoBaixa() == ServicoTipoInsumo.PREPARACAO) {
                qtdPessoasRegeneracao += cpts.getQtdPessoas();
            }
        }
        // Example: 10 immediate people at 2.50 per person give 25.00; 4 regeneration people at an
        // average of 3.00 give 12.00; the sum is 37.00 before scaling.
        BigDecimal custo = this.getPreparacao().getCustoPorPessoa().multiply(new BigDecimal(qtdPessoas));
        BigDecimal custoRegeneracao = this.getPreparacao().getCustoMedioDaPreparacaoPorPessoa().multiply(new BigDecimal(qtdPessoasRegeneracao));
        BigDecimal ret = custo.add(custoRegeneracao);
        ret = Formatador.scale(ret);
        return ret;
    }

    /**
     * Returns the count of the first immediate-consumption child in list order, even if more
     * exist, and 0 when none does.
     */
    @Transient
    public Integer getQuantidadePessoasServicoComum() {
        for (CardapioPreparacaoTipoServico tipoServico : this.getCardapioPreparacaoTipoServicos()) {
            if (tipoServico.getTipoServico().getTipoServicoDescricao() == TipoServicoDescricao.CONSUMO_IMEDIATO) {
                return tipoServico.getQtdPessoas();
            }
        }
        return 0;
    }

    @Transient
    public boolean seraServidoParaMaisDeVintePorCento() {

        Integer quantidadePessoas = this.getQuantidadePessoasServicoComum();
        Long estimativaPessoas = this.getRefeicao().getEstimativaPessoas();
        // The Long is unboxed and divided as a double, so 30 of 100 gives 0.3 and returns true,
        // while exactly 20 of 100 gives 0.2 and returns false. A zero estimate with a positive
        // count yields infinity, which is true; 0 over 0 is NaN, which is false.
        Double percentagem = (new Double(quantidadePessoas) / estimativaPessoas);

        if (percentagem > 0.2) {
            return true;
        }

        return false;
    }
}
