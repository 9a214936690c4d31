/*
 * JPA entity for table nutriente: a required name of up to 45 characters, an optional
 * non-significance limit and a required energy flag, all mapped through the annotated getters.
 * Identity follows the database id rather than the instance, so two separately loaded copies of
 * one row act as the same map key.
 */
package cylaza_base.model.bean;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "nutriente")
public class NutrienteBean implements Nutriente, Serializable {

	private static final long serialVersionUID = -2325489386453296165L;

	private Long id;

	private String nutriente;

	private BigDecimal quantidadeNaoSignificativa;

	private boolean energetico;

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "id_nutriente")
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Column(name = "nutriente", length = 45, nullable = false)
	public String getNutriente() {
		return nutriente;
	}

	public void setNutriente(String nutriente) {
		this.nutriente = nutriente;
	}

	/**
	 * Precision 12 and scale 4 allow up to 8 integer digits and 4 decimals.
	 */
	@Column(name = "quantidade_nao_significativa", precision = 12, scale = 4)
	public BigDecimal getQuantidadeNaoSignificativa() {
		return quantidadeNaoSignificativa;
	}

	public void setQuantidadeNaoSignificativa(BigDecimal quantidadeNaoSignificativa) {
		this.quantidadeNaoSignificativa = quantidadeNaoSignificativa;
	}

	@Column(name = "energetico", nullable = false)
	public boolean isEnergetico() {
		return energetico;
	}

	public void setEnergetico(boolean energetico) {
		this.energetico = energetico;
	}

	/**
	 * Equal ids mean the same nutrient, whatever the instance or proxy class; an unsaved nutrient
	 * equals only itself. Values per nutrient are summed in maps keyed by it.
	 */
	@Override
	public int hashCode() {
		// An unsaved nutrient uses its identity hash; once an id is assigned, the hash changes, so
		// a nutrient put into a hash map before it has an id is no longer found under that key.
		return getId() == null ? System.identityHashCode(this) : getId().hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// Identity is checked first, so an unsaved nutrient still equals itself; a null obj fails
		// instanceof and gives false.
		if (!(obj instanceof Nutriente) || getId() == null) {
			return false;
		}
		// Reads the other id through the interface getter, so any Nutriente implementation with
		// the same id matches: id 7 equals id 7.
		return getId().equals(((Nutriente) obj).getId());
	}
}
