/*
 * A new ingredient starts with net quantity zero and absorption value one; the two-argument
 * constructor sets the type and net quantity through the setters. getProduto, getPreparacao and
 * getCusto are left to subclasses, and getQuantidadeBruta combines the stored net quantity with
 * the correction factor of the product a subclass returns.
 */
package cylaza_base.model.bean;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;
import javax.persistence.Transient;

/**
 * Columns shared by every ingredient table: id, type, net quantity and absorption value. The
 * product and the preparation are mapped by the subclasses.
 */
@MappedSuperclass
public abstract class IngredientePreparacaoBean implements IngredientePreparacao, Serializable {

	private static final long serialVersionUID = -2086718447453627061L;
	private Long id;
	private IngredientePreparacaoType tipo;
	/**
	 * The zero default gives a new ingredient a gross quantity of zero until a net quantity is
	 * set.
	 */
	private BigDecimal quantidadeLiquida = BigDecimal.ZERO;
	/**
	 * An absorption value of one leaves a quantity unchanged wherever it is multiplied in, as in
	 * the nutrition table factory's portion count: 2 × 1 / 0.1 = 20 portions.
	 */
	private BigDecimal valorAbsorcao = BigDecimal.ONE;

	public IngredientePreparacaoBean() {
		super();
	}

	public IngredientePreparacaoBean(IngredientePreparacaoType tipo, BigDecimal quantidadeLiquida) {
		this();
		setTipo(tipo);
		setQuantidadeLiquida(quantidadeLiquida);
	}

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "id")
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Stored as the constant name (ESSENCIAL or SUBSTITUIVEL), so renaming a constant leaves
	 * existing rows unreadable.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "tipo")
	public IngredientePreparacaoType getTipo() {
		return tipo;
	}

	public void setTipo(IngredientePreparacaoType tipo) {
		this.tipo = tipo;
	}

	@Column(name = "quantidade_liquida", scale = 3)
	public BigDecimal getQuantidadeLiquida() {
		return quantidadeLiquida;
	}

	public void setQuantidadeLiquida(BigDecimal quantidadeLiquida) {
		this.quantidadeLiquida = quantidadeLiquida;
	}

	@Column(name = "valor_absorcao")
	public BigDecimal getValorAbsorcao() {
		return valorAbsorcao;
	}

	public void setValorAbsorcao(BigDecimal valorAbsorcao) {
		this.valorAbsorcao = valorAbsorcao;
	}

	/**
	 * Net quantity times the product's correction factor, e.g. 0.500 × 1.20 = 0.600. Needs the
	 * product to be set.
	 */
	@Transient
	public BigDecimal getQuantidadeBruta() {
		return getQuantidadeLiquida().multiply(getProduto().getFatorCorrecao());
	}

}
