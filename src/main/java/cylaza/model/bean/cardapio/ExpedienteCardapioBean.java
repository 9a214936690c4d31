/*
 * Entity for the expediente_cardapio table that ties a TipoExpediente and a DiaSemana to a weekly
 * menu. It owns the foreign key cardapio_semanal_id, which CardapioSemanalBean.getExpedientes maps
 * back through mappedBy. equals and hashCode use only the generated id.
 */
package cylaza.model.bean.cardapio;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import cylaza.model.bean.TipoExpediente;

@Entity
@Table(name="expediente_cardapio")
public class ExpedienteCardapioBean implements ExpedienteCardapio,Serializable{
	private static final long serialVersionUID = -2146755378033489212L;

	/**
	 * Exposed as the JPA property id, named after the getter; the field name itself is not used in
	 * queries.
	 */
	private Integer id_expediente_cardapio;
	
	private TipoExpediente tipoExpedienteCardapio;
	
	private DiaSemana semana;
	
	private CardapioSemanalBean cardapioSemanal;
	
	/**
	 * @param tipoExpedienteCardapio
	 */
	public ExpedienteCardapioBean(TipoExpediente tipoExpedienteCardapio){
		// Sets only the type. semana and cardapioSemanal stay null even though both columns are
		// not null, so both must be set before persisting.
		this.tipoExpedienteCardapio = tipoExpedienteCardapio;
	}
	
	/**
	 * Obs: Nulo pronto para a construcao do Bean pelo gerenciador EJB. 
	 * Utilize createExpediente() no ExpedienteCardapioManager para a
	 * criação do bean.
	 */
	public ExpedienteCardapioBean(){				
	}
	
	@Id
	@GeneratedValue(strategy=GenerationType.AUTO)
	@Column(name="id_expediente_cardapio")
	public Integer getId() {
		return id_expediente_cardapio;
	}

	public void setId(Integer id) {
		this.id_expediente_cardapio = id;
	}
	
	@Enumerated(EnumType.STRING)
	@Column(name="tipo_expediente",length=20,nullable=false)
	public TipoExpediente getTipoExpedienteCardapio() {
		return tipoExpedienteCardapio;
	}

	public void setTipoExpedienteCardapio(TipoExpediente tipoExpedienteCardapio) {
		this.tipoExpedienteCardapio = tipoExpedienteCardapio;
	}
	
	@Enumerated(EnumType.STRING)
	@Column(name="dia_semana",length=15,nullable=false)
	public DiaSemana getSemana() {
		return semana;
	}

	public void setSemana(DiaSemana semana) {
		this.semana = semana;
	}

	@ManyToOne(targetEntity=CardapioSemanalBean.class)
	@JoinColumn(name="cardapio_semanal_id",nullable=false)
	public CardapioSemanalBean getCardapioSemanal() {
		return cardapioSemanal;
	}

	/**
	 * Takes the interface but stores the concrete type. A CardapioSemanal that is not a
	 * CardapioSemanalBean throws ClassCastException, while null is stored as null.
	 */
	public void setCardapioSemanal(CardapioSemanal cardapioSemanal) {
		this.cardapioSemanal = (CardapioSemanalBean)cardapioSemanal;
	}

	@Override
	public int hashCode() {
		// Result is 31 + id.hashCode(): id 5 gives 36, and a null id gives 31.
		final int prime = 31;
		int result = 1;
		result = prime
				* result
				+ ((id_expediente_cardapio == null) ? 0 : id_expediente_cardapio
						.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Compares exact runtime classes, so an instance of a subclass, such as a
		// runtime-generated proxy, is never equal to a plain instance.
		if (getClass() != obj.getClass())
			return false;
		ExpedienteCardapioBean other = (ExpedienteCardapioBean) obj;
		// Two instances whose ids are both null, such as two unsaved beans, compare equal here.
		if (id_expediente_cardapio == null) {
			if (other.id_expediente_cardapio != null)
				return false;
		} else if (!id_expediente_cardapio
				.equals(other.id_expediente_cardapio))
			return false;
		return true;
	}
	
	
	
}
