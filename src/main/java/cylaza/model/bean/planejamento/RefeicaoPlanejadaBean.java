/*
 * Entity for the refeicao_planejada table. It maps the menu preparations to
 * CardapioPreparacaoPlanejadoBean, with cascade and orphan deletion. It links the meal to a
 * planned menu and records a planning status. Equality and hashing use only the inherited refeição
 * id.
 */
package cylaza.model.bean.planejamento;

import java.io.Serializable;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.Cascade;

import cylaza.model.bean.cardapio.Cardapio;
import cylaza.model.bean.cardapio.CardapioPreparacao;
import cylaza.model.bean.cardapio.RefeicaoBaseBean;

@Entity
@Table(name="refeicao_planejada")
public class RefeicaoPlanejadaBean extends RefeicaoBaseBean implements Serializable, RefeicaoPlanejada {

	private static final long serialVersionUID = -4271961632770345699L;

	private Cardapio cardapioPlanejado;
	/**
	 * Defaults to PLANEJADA so a new meal meets the non-null status_planejamento column without
	 * any setter call.
	 */
	private RefeicaoPlanejadaStatus status = RefeicaoPlanejadaStatus.PLANEJADA;
	
	@Override
	@OneToMany(targetEntity=CardapioPreparacaoPlanejadoBean.class, cascade=CascadeType.ALL, mappedBy="refeicao")
	@Cascade(value={org.hibernate.annotations.CascadeType.DELETE_ORPHAN})
	public List<CardapioPreparacao> getCardapioPreparacoes() {
		return super.getCardapioPreparacoes();
	}
	
	/**
	 * Optional link, stored in id_cardapio, to a CardapioPlanejadoBean.
	 */
	@ManyToOne(targetEntity = CardapioPlanejadoBean.class)
	@JoinColumn(name="id_cardapio")
	public Cardapio getCardapioPlanejado() {
		return cardapioPlanejado;
	}

	public void setCardapioPlanejado(Cardapio cardapioPlanejado) {
		this.cardapioPlanejado = cardapioPlanejado;
	}
	
	@Enumerated(EnumType.STRING) @Column(name="status_planejamento", nullable=false)
	public RefeicaoPlanejadaStatus getStatus() {
		return status;
	}

	public void setStatus(RefeicaoPlanejadaStatus status) {
		this.status = status;
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Only the id is hashed, so each unsaved meal hashes to 31. The hash changes once an id is
		// assigned.
		result = prime * result + ((this.getIdRefeicao() == null) ? 0 : getIdRefeicao().hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Only objects of exactly this class can be equal, so a copied meal with the same id is
		// not.
		if (getClass() != obj.getClass())
			return false;
		RefeicaoBaseBean other = (RefeicaoBaseBean) obj;
		// Two meals that both lack an id compare equal.
		if (this.getIdRefeicao() == null) {
			if (other.getIdRefeicao() != null)
				return false;
		} else if (!this.getIdRefeicao().equals(other.getIdRefeicao()))
			return false;
		return true;
	}
}
