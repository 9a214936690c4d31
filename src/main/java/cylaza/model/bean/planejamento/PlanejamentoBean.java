/*
 * Persists a weekly plan: a generated id, a required start date and one planned weekly menu.
 * Saving or deleting the plan cascades to the week and on to its days. getUltimoDia derives the
 * week's last day from the start date, which must be set first.
 */
package cylaza.model.bean.planejamento;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

@Entity
@Table(name = "planejamento")
public class PlanejamentoBean implements Planejamento, Serializable {

    private static final long serialVersionUID = 9147871964208871614L;
    private Long idPlanejamento;
    private CardapioSemanalPlanejado cardapioSemanal;
    private Date data;

    /**
     * AUTO lets the JPA provider choose the key generation strategy. The id stays null until the
     * entity is persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    @Column(name = "id_planejamento")
    public Long getIdPlanejamento() {
        return idPlanejamento;
    }

    public void setIdPlanejamento(Long idPlanejamento) {
        this.idPlanejamento = idPlanejamento;
    }

    /**
     * Every operation cascades, so deleting the plan deletes its planned week.
     */
    @OneToOne(targetEntity = CardapioSemanalPlanejadoBean.class, cascade = CascadeType.ALL)
    @JoinColumn(name = "id_cardapio_semanal", nullable = false)
    public CardapioSemanalPlanejado getCardapioSemanal() {
        return cardapioSemanal;
    }

    public void setCardapioSemanal(CardapioSemanalPlanejado cardapioSemanal) {
        this.cardapioSemanal = cardapioSemanal;
    }

    /**
     * Stored as a date without time. The unique constraint allows at most one plan per start date.
     */
    @Temporal(value = TemporalType.DATE)
    @Column(name = "data_planejamento", nullable = false, unique = true)
    public Date getData() {
        return data;
    }

    /**
     *
     * @return o ultimo dia do planejamento (seis dias apos a data)
     */
    @Transient
    public Date getUltimoDia(){
        // Adds six calendar days in the JVM default time zone, so a Monday start gives the
        // following Sunday. A null data makes setTime throw a NullPointerException.
        Calendar cal = Calendar.getInstance();
        cal.setTime(data);
        cal.add(Calendar.DATE, 6);
        return cal.getTime();
    }

    public void setData(Date data) {
        this.data = data;
    }
}
