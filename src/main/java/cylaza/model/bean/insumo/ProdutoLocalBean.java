package cylaza.model.bean.insumo;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;

import cylaza.model.bean.InsumoLocalBean;

/**
 * A bought product: its own row in produto, joined to insumo by primary key.
 */
@Entity
@Table(name = "produto")
@PrimaryKeyJoinColumn(name = "id_produto")
public class ProdutoLocalBean extends InsumoLocalBean implements ProdutoLocal, Serializable {

	private static final long serialVersionUID = 2311452306484546563L;
	/**
	 * Starts at one: a product with no cleaning loss.
	 */
	private BigDecimal fatorCorrecao = BigDecimal.ONE;
	/**
	 * Starts at zero, so a product never priced reports a zero cost instead of null.
	 */
	private BigDecimal custoUnitarioMedio = BigDecimal.ZERO;

	@Column(name = "fator_correcao", length = 8, scale = 4, nullable = false)
	public BigDecimal getFatorCorrecao() {
		return fatorCorrecao;
	}

	public void setFatorCorrecao(BigDecimal fatorCorrecao) {
		this.fatorCorrecao = fatorCorrecao;
	}

	@Column(name = "custo_unitario_medio", length = 8, scale = 2)
	public BigDecimal getCustoUnitarioMedio() {
		return custoUnitarioMedio;
	}

	public void setCustoUnitarioMedio(BigDecimal custoUnitarioMedio) {
		this.custoUnitarioMedio = custoUnitarioMedio;
	}

}
