/*
 * A mutable holder passed to the energy and nutrient need calculations, with every field null
 * until set. NecessidadeNutricionalServiceBean's nutrient query reads only sexo and idade, and
 * returns an empty list when either is null.
 */
package cylaza.model.manager;

import java.io.Serializable;
import java.math.BigDecimal;

import cylaza_base.model.bean.AtividadeFisica;
import cylaza_base.model.bean.Sexo;

/**
 * Person profile for the energy and nutritional need: sex, age in years, height in metres,
 * weight in kilograms and physical activity.
 */
public class NecessidadeNutricionalEnergeticoFilter implements Serializable {

	private static final long serialVersionUID = -4517432790214385734L;

	private Sexo sexo;
	/**
	 * Whole years, matched inclusively against each need's age range: 18 matches a range of 18 to
	 * 30, and so does 30.
	 */
	private Integer idade;
	private BigDecimal altura;
	private BigDecimal peso;
	private AtividadeFisica atividadeFisica;

	public Sexo getSexo() {
		return sexo;
	}

	public void setSexo(Sexo sexo) {
		this.sexo = sexo;
	}

	public Integer getIdade() {
		return idade;
	}

	public void setIdade(Integer idade) {
		this.idade = idade;
	}

	public BigDecimal getAltura() {
		return altura;
	}

	public void setAltura(BigDecimal altura) {
		this.altura = altura;
	}

	public BigDecimal getPeso() {
		return peso;
	}

	public void setPeso(BigDecimal peso) {
		this.peso = peso;
	}

	public AtividadeFisica getAtividadeFisica() {
		return atividadeFisica;
	}

	public void setAtividadeFisica(AtividadeFisica atividadeFisica) {
		this.atividadeFisica = atividadeFisica;
	}
}
