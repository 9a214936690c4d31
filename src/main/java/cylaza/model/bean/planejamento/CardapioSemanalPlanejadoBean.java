/*
 * Maps a planned weekly menu to cardapio_semanal_planejado, binding each weekday to a required
 * CardapioPlanejadoBean with full cascade. It also keeps a reference to a CardapioSemanalCopiaBean
 * week through the cardapio_original column. Persisting this week persists all seven planned days
 * and, if set, the linked copia week. Removing this week removes all of them.
 */
package cylaza.model.bean.planejamento;

import java.io.Serializable;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Table;

import cylaza.model.bean.cardapio.Cardapio;
import cylaza.model.bean.cardapio.CardapioSemanalBase;
import cylaza.model.bean.cardapio.CardapioSemanalBaseBean;

@Entity
@Table(name = "cardapio_semanal_planejado")
public class CardapioSemanalPlanejadoBean extends CardapioSemanalBaseBean implements CardapioSemanalPlanejado, Serializable {

    private static final long serialVersionUID = 18128736123l;
    /**
     * Declared as the base interface, but the mapping below binds it to CardapioSemanalCopiaBean
     * only.
     */
    private CardapioSemanalBase cardapioSemanalOriginal;

    /**
     * Only persist and remove cascade. Merge and refresh are not passed on to the original week,
     * so changes made to a detached original are not carried over by merging this week.
     */
    @OneToOne(targetEntity = CardapioSemanalCopiaBean.class, cascade = {CascadeType.PERSIST, CascadeType.REMOVE})
    @JoinColumn(name = "cardapio_original")
    public CardapioSemanalBase getCardapioSemanalOriginal() {
        return cardapioSemanalOriginal;
    }

    public void setCardapioSemanalOriginal(CardapioSemanalBase cardapioSemanalOriginal) {
        this.cardapioSemanalOriginal = cardapioSemanalOriginal;
    }

    /**
     * Each planned day uses the same join column names as the copia week, but in its own table.
     * optional = false means no day may be null when the week is saved.
     */
    @Override
    @OneToOne(targetEntity = CardapioPlanejadoBean.class, optional = false, cascade = CascadeType.ALL)
    @JoinColumn(name = "id_cardapio_segunda")
    public Cardapio getCardapioSegunda() {
        return super.getCardapioSegunda();
    }

    @Override
    @OneToOne(targetEntity = CardapioPlanejadoBean.class, optional = false, cascade = CascadeType.ALL)
    @JoinColumn(name = "id_cardapio_terca")
    public Cardapio getCardapioTerca() {
        return super.getCardapioTerca();
    }

    @Override
    @OneToOne(targetEntity = CardapioPlanejadoBean.class, optional = false, cascade = CascadeType.ALL)
    @JoinColumn(name = "id_cardapio_quarta")
    public Cardapio getCardapioQuarta() {
        return super.getCardapioQuarta();
    }

    @Override
    @OneToOne(targetEntity = CardapioPlanejadoBean.class, optional = false, cascade = CascadeType.ALL)
    @JoinColumn(name = "id_cardapio_quinta")
    public Cardapio getCardapioQuinta() {
        return super.getCardapioQuinta();
    }

    @Override
    @OneToOne(targetEntity = CardapioPlanejadoBean.class, optional = false, cascade = CascadeType.ALL)
    @JoinColumn(name = "id_cardapio_sexta")
    public Cardapio getCardapioSexta() {
        return super.getCardapioSexta();
    }

    @Override
    @OneToOne(targetEntity = CardapioPlanejadoBean.class, optional = false, cascade = CascadeType.ALL)
    @JoinColumn(name = "id_cardapio_sabado")
    public Cardapio getCardapioSabado() {
        return super.getCardapioSabado();
    }

    @Override
    @OneToOne(targetEntity = CardapioPlanejadoBean.class, optional = false, cascade = CascadeType.ALL)
    @JoinColumn(name = "id_cardapio_domingo")
    public Cardapio getCardapioDomingo() {
        return super.getCardapioDomingo();
    }
}
