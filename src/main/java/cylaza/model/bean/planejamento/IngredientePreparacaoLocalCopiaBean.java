/*
 * Maps an ingredient line of a preparation to ingrediente_preparacao_copia. The inherited
 * preparation getter is overridden so that id_preparacao resolves to PreparacaoLocalCopiaBean.
 */
package cylaza.model.bean.planejamento;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import cylaza.model.bean.preparacao.IngredientePreparacaoLocalBaseBean;

import cylaza_base.model.bean.Preparacao;

@Entity
@Table(name = "ingrediente_preparacao_copia")
public class IngredientePreparacaoLocalCopiaBean extends IngredientePreparacaoLocalBaseBean implements Serializable {

    private static final long serialVersionUID = 93353231805354963L;

    /**
     * No cascade is declared, so the preparation must already be persisted before this row is
     * saved.
     */
    @Override
    @ManyToOne(targetEntity = PreparacaoLocalCopiaBean.class)
    @JoinColumn(name = "id_preparacao")
    public Preparacao getPreparacao() {
        return super.getPreparacao();
    }
}
