package cylaza.model.bean.planejamento;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.Cascade;

import cylaza.model.bean.cardapio.CardapioBaseBean;
import cylaza.model.bean.cardapio.Refeicao;

/**
 * Planned day menu: a copy of a day menu dated on the day of the planning week it is served.
 */
@Entity
@Table(name = "cardapio_planejado")
public class CardapioPlanejadoBean extends CardapioBaseBean implements Serializable {

	private static final long serialVersionUID = -2870945521703346571L;

	private Date data;

	/**
	 * Meals are RefeicaoPlanejadaBean rows keyed by id_cardapio, the same column their
	 * cardapioPlanejado property reads. DELETE_ORPHAN deletes a meal once it is removed from this
	 * list.
	 */
	@Override
	@OneToMany(targetEntity = RefeicaoPlanejadaBean.class, cascade = CascadeType.ALL)
	@JoinColumn(name = "id_cardapio")
	@Cascade(value = org.hibernate.annotations.CascadeType.DELETE_ORPHAN)
	public List<Refeicao> getRefeicoes() {
		return super.getRefeicoes();
	}

	/**
	 * Also points the planned meal back to this menu.
	 */
	@Override
	public void addRefeicao(Refeicao refeicao) {
		((RefeicaoPlanejada) refeicao).setCardapioPlanejado(this);
		super.addRefeicao(refeicao);
	}

	/**
	 * Day on which this menu is served, stored as a date only.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "data_cardapio")
	public Date getData() {
		return data;
	}

	public void setData(Date data) {
		this.data = data;
	}

	/**
	 * Based only on the id, so a detached copy equals the managed one.
	 */
	@Override
	public int hashCode() {
		return getIdCardapio() == null ? 0 : getIdCardapio().hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof CardapioPlanejadoBean))
			return false;
		CardapioPlanejadoBean other = (CardapioPlanejadoBean) obj;
		return getIdCardapio() != null && getIdCardapio().equals(other.getIdCardapio());
	}
}
