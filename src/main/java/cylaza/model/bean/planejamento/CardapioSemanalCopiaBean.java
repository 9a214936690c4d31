/*
 * Maps a weekly menu to cardapio_semanal_copia. It overrides each of the seven day getters only to
 * bind that day to a CardapioCopiaBean through its own join column. Each day is required (optional
 * = false), and all operations cascade to it, so saving or deleting the week does the same to its
 * seven daily menus.
 */
package cylaza.model.bean.planejamento;

import java.io.Serializable;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Table;

import cylaza.model.bean.cardapio.Cardapio;
import cylaza.model.bean.cardapio.CardapioSemanalBaseBean;

@Entity
@Table(name = "cardapio_semanal_copia")
public class CardapioSemanalCopiaBean extends CardapioSemanalBaseBean implements Serializable {

    private static final long serialVersionUID = 12871983711l;

    /**
     * One column per weekday, id_cardapio_domingo through id_cardapio_sabado. The overrides are
     * ordered by name rather than by weekday.
     */
    @Override
    @OneToOne(targetEntity = CardapioCopiaBean.class, optional = false, cascade = CascadeType.ALL)
    @JoinColumn(name = "id_cardapio_domingo")
    public Cardapio getCardapioDomingo() {
        return super.getCardapioDomingo();
    }

    @Override
    @OneToOne(targetEntity = CardapioCopiaBean.class, optional = false, cascade = CascadeType.ALL)
    @JoinColumn(name = "id_cardapio_quarta")
    public Cardapio getCardapioQuarta() {
        return super.getCardapioQuarta();
    }

    @Override
    @OneToOne(targetEntity = CardapioCopiaBean.class, optional = false, cascade = CascadeType.ALL)
    @JoinColumn(name = "id_cardapio_quinta")
    public Cardapio getCardapioQuinta() {
        return super.getCardapioQuinta();
    }

    @Override
    @OneToOne(targetEntity = CardapioCopiaBean.class, optional = false, cascade = CascadeType.ALL)
    @JoinColumn(name = "id_cardapio_sabado")
    public Cardapio getCardapioSabado() {
        return super.getCardapioSabado();
    }

    @Override
    @OneToOne(targetEntity = CardapioCopiaBean.class, optional = false, cascade = CascadeType.ALL)
    @JoinColumn(name = "id_cardapio_segunda")
    public Cardapio getCardapioSegunda() {
        return super.getCardapioSegunda();
    }

    @Override
    @OneToOne(targetEntity = CardapioCopiaBean.class, optional = false, cascade = CascadeType.ALL)
    @JoinColumn(name = "id_cardapio_sexta")
    public Cardapio getCardapioSexta() {
        return super.getCardapioSexta();
    }

    @Override
    @OneToOne(targetEntity = CardapioCopiaBean.class, optional = false, cascade = CascadeType.ALL)
    @JoinColumn(name = "id_cardapio_terca")
    public Cardapio getCardapioTerca() {
        return super.getCardapioTerca();
    }
}
