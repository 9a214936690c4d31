/*
 * JPA entity for the pre_guia_saida table that links one Saida to one PreGuia through the id_saida
 * and id_pre_guia foreign keys. The mapping is on the getters, and the id has no @Column, so it
 * uses the default column name id.
 */
package cylaza.model.bean.preguia;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import cylaza.model.bean.Saida;
import cylaza.model.bean.SaidaBean;

@Entity
@Table(name = "pre_guia_saida")
public class PreGuiaSaidaBean implements PreGuiaSaida, Serializable{
	private static final long serialVersionUID = -4577577795226963726L;
	private Long id;
	private Saida saida;
	private PreGuia preGuia;
	
	@Id
	@GeneratedValue(strategy=GenerationType.AUTO)
	public Long getId() {
		return this.id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}	

	/**
	 * Neither side is marked required, so the provider accepts a null saida or preGuia in the row.
	 */
	@Override
	@ManyToOne(targetEntity = SaidaBean.class)
	@JoinColumn(name = "id_saida")
	public Saida getSaida() {
		return saida;
	}

	@Override
	public void setSaida(Saida saida) {
		this.saida = saida;
	}

	@Override
	@ManyToOne(targetEntity = PreGuiaBean.class)
	@JoinColumn(name = "id_pre_guia")
	public PreGuia getPreGuia() {
		return preGuia;
	}

	@Override
	public void setPreGuia(PreGuia preGuia) {
		this.preGuia = preGuia;
	}

}
