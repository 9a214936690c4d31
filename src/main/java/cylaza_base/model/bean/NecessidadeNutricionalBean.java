/*
 * JPA entity for table necessidade_nutricional, where each row gives the daily quantity of one
 * nutrient for one Sexo and an age range, with every column except the id required. The nutrient
 * is a many-to-one link to NutrienteBean through id_nutriente, and sexo is stored by constant
 * name. The nutrition table factory takes the first entry in the list it is given whose nutrient
 * equals the one sought, which for NutrienteBean means the same id; it does no check of sex or age
 * itself.
 */
package cylaza_base.model.bean;

import java.io.Serializable;
import java.math.BigDecimal;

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

/**
 * Reference daily need of a nutrient for one sex and an age range in years (both ends included).
 */
@Entity
@Table(name = "necessidade_nutricional")
public class NecessidadeNutricionalBean implements NecessidadeNutricional, Serializable {

	private static final long serialVersionUID = -8226425563017934622L;

	private Long id;

	private Nutriente nutriente;

	private Sexo sexo;

	private Integer idadeMinima;

	private Integer idadeMaxima;

	private BigDecimal quantidade;

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "id_necessidade_nutricional")
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * targetEntity is needed because the property type is the Nutriente interface, which JPA
	 * cannot resolve to an entity on its own.
	 */
	@ManyToOne(targetEntity = NutrienteBean.class)
	@JoinColumn(name = "id_nutriente", nullable = false)
	public Nutriente getNutriente() {
		return nutriente;
	}

	public void setNutriente(Nutriente nutriente) {
		this.nutriente = nutriente;
	}

	/**
	 * Stored by constant name, MASCULINO or FEMININO.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "sexo", nullable = false)
	public Sexo getSexo() {
		return sexo;
	}

	public void setSexo(Sexo sexo) {
		this.sexo = sexo;
	}

	@Column(name = "idade_minima", nullable = false)
	public Integer getIdadeMinima() {
		return idadeMinima;
	}

	public void setIdadeMinima(Integer idadeMinima) {
		this.idadeMinima = idadeMinima;
	}

	@Column(name = "idade_maxima", nullable = false)
	public Integer getIdadeMaxima() {
		return idadeMaxima;
	}

	public void setIdadeMaxima(Integer idadeMaxima) {
		this.idadeMaxima = idadeMaxima;
	}

	/**
	 * Precision 14 and scale 4 allow up to 10 integer digits and 4 decimals, e.g. 1234567890.1234.
	 */
	@Column(name = "quantidade", nullable = false, precision = 14, scale = 4)
	public BigDecimal getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(BigDecimal quantidade) {
		this.quantidade = quantidade;
	}
}
