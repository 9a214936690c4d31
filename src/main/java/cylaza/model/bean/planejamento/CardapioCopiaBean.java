/*
 * Persists a menu in the cardapio_copia table, overriding the inherited meal list getter only to
 * attach its mapping. The list holds RefeicaoCopiaBean rows linked by id_cardapio.
 */
package cylaza.model.bean.planejamento;

import java.io.Serializable;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.Cascade;

import cylaza.model.bean.cardapio.CardapioBaseBean;
import cylaza.model.bean.cardapio.Refeicao;

@Entity
@Table(name = "cardapio_copia")
public class CardapioCopiaBean extends CardapioBaseBean implements Serializable {

    private static final long serialVersionUID = 1239811l;

    /**
     * All operations cascade to the meals. DELETE_ORPHAN also deletes a meal row once it leaves
     * this list, so removing it from the list is enough to drop it.
     */
    @Override
    @OneToMany(targetEntity = RefeicaoCopiaBean.class, cascade = CascadeType.ALL)
    @JoinColumn(name = "id_cardapio")
    @Cascade(value = org.hibernate.annotations.CascadeType.DELETE_ORPHAN)
    public List<Refeicao> getRefeicoes() {
        return super.getRefeicoes();
    }
}
