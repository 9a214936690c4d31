/*
 * Maps a menu preparation to the cardapio_preparacao_copia table. The inherited getters are
 * overridden so the preparation resolves to PreparacaoLocalCopiaBean and the meal resolves to
 * RefeicaoCopiaBean.
 */
package cylaza.model.bean.planejamento;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import cylaza.model.bean.cardapio.CardapioPreparacaoBaseBean;
import cylaza.model.bean.cardapio.Refeicao;
import cylaza.model.bean.insumo.PreparacaoLocal;

@Entity
@Table(name = "cardapio_preparacao_copia")
public class CardapioPreparacaoCopiaBean extends CardapioPreparacaoBaseBean implements Serializable {

    private static final long serialVersionUID = -5631500888947751934L;

    /**
     * Many of these rows may share one preparation, yet every operation, remove included, cascades
     * to it.
     */
    @Override
    @ManyToOne(targetEntity = PreparacaoLocalCopiaBean.class, cascade = CascadeType.ALL)
    @JoinColumn(name = "id_preparacao")
    public PreparacaoLocal getPreparacao() {
        return super.getPreparacao();
    }

    /**
     * No cascade here, so the meal must already be persisted or managed.
     */
    @Override
    @ManyToOne(targetEntity = RefeicaoCopiaBean.class)
    @JoinColumn(name = "id_refeicao")
    public Refeicao getRefeicao() {
        return super.getRefeicao();
    }

    /**
     * Returns the constant one whatever the entity's state.
     */
    public BigDecimal custoEtapa() {
        return BigDecimal.ONE;
    }
}
