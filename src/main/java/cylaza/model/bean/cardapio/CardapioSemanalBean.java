/*
 * Concrete entity for the cardapio_semanal table. It adds a status, an optional assessment and a
 * list of expedientes to the weekly menu. The seven day getters are overridden only to map each
 * day as a required one-to-one to CardapioBean, with its own foreign key column and
 * CascadeType.ALL, so persisting, merging or removing the week does the same to its seven menus.
 */
package cylaza.model.bean.cardapio;

import java.io.Serializable;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;

import org.hibernate.annotations.Cascade;

@Entity
@Table(name="cardapio_semanal")
public class CardapioSemanalBean extends CardapioSemanalBaseBean implements CardapioSemanal,Serializable {
	
	private static final long serialVersionUID = 5909144321546598651L;

	private CardapioSemanalStatus status = CardapioSemanalStatus.APROVADO;
	
	private CardapioSemanalAvaliacao avaliacao;
	
	private List<ExpedienteCardapio> expedientes;

	@Enumerated(EnumType.STRING)
	public CardapioSemanalStatus getStatus() {
		return status;
	}

	public void setStatus(CardapioSemanalStatus status) {
		this.status = status;
	}

	/**
	 * No cascade, so the assessment must already be persisted before a week that references it is
	 * flushed.
	 */
	@OneToOne(targetEntity=CardapioSemanalAvaliacaoBean.class)
	@JoinColumn(name="id_cardapio_semanal_avaliacao")
	public CardapioSemanalAvaliacao getAvaliacao() {
		return avaliacao;
	}

	public void setAvaliacao(CardapioSemanalAvaliacao avaliacao) {
		this.avaliacao = avaliacao;
	}

	/**
	 * optional=false here and on the other six days makes each day's menu required for the
	 * mapping.
	 */
	@Override
	@OneToOne(targetEntity=CardapioBean.class,optional=false,cascade=CascadeType.ALL)
	@JoinColumn(name="id_cardapio_segunda")
	public Cardapio getCardapioSegunda() {
		return super.getCardapioSegunda();
	}

	@Override
	@OneToOne(targetEntity=CardapioBean.class,optional=false,cascade=CascadeType.ALL)
	@JoinColumn(name="id_cardapio_terca")
	public Cardapio getCardapioTerca() {
		return super.getCardapioTerca();
	}

	@Override
	@OneToOne(targetEntity=CardapioBean.class,optional=false,cascade=CascadeType.ALL)
	@JoinColumn(name="id_cardapio_quarta")
	public Cardapio getCardapioQuarta() {
		return super.getCardapioQuarta();
	}

	@Override
	@OneToOne(targetEntity=CardapioBean.class,optional=false,cascade=CascadeType.ALL)
	@JoinColumn(name="id_cardapio_quinta")
	public Cardapio getCardapioQuinta() {
		return super.getCardapioQuinta();
	}


	@Override
	@OneToOne(targetEntity=CardapioBean.class,optional=false,cascade=CascadeType.ALL)
	@JoinColumn(name="id_cardapio_sexta")
	public Cardapio getCardapioSexta() {
		return super.getCardapioSexta();
	}


	@Override
	@OneToOne(targetEntity=CardapioBean.class,optional=false,cascade=CascadeType.ALL)
	@JoinColumn(name="id_cardapio_sabado")
	public Cardapio getCardapioSabado() {
		return super.getCardapioSabado();
	}


	@Override
	@OneToOne(targetEntity=CardapioBean.class,optional=false,cascade=CascadeType.ALL)
	@JoinColumn(name="id_cardapio_domingo")
	public Cardapio getCardapioDomingo() {
		return super.getCardapioDomingo();
	}
	
	/**
	 * The link is owned by ExpedienteCardapioBean.cardapioSemanal (column cardapio_semanal_id).
	 * Adding an expediente to this list does not set the foreign key, and new expedientes are not
	 * persisted through this collection. DELETE_ORPHAN deletes an expediente once it is removed
	 * from the list. The field starts null.
	 */
	@OneToMany(targetEntity=ExpedienteCardapioBean.class,mappedBy="cardapioSemanal")
	@Cascade(value=org.hibernate.annotations.CascadeType.DELETE_ORPHAN)
	public List<ExpedienteCardapio> getExpedientes() {
		return expedientes;
	}

	public void setExpedientes(List<ExpedienteCardapio> expedientes) {
		this.expedientes = expedientes;
	}



}
