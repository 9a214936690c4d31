package cylaza.model.bean.insumo;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Packaging of an item produto. fatorMultiplicativo converts a quantity of packages into the
 * product's unit of measure (a box of 12 units has factor 12).
 */
@Entity
@Table(name = "embalagem")
public class EmbalagemBean implements Embalagem, Serializable {

	private static final long serialVersionUID = 4393466950473102338L;
	private Long id;
	private BigDecimal fatorMultiplicativo;

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "id_embalagem")
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Column(name = "fator_multiplicativo", precision = 12, scale = 4, nullable = false)
	public BigDecimal getFatorMultiplicativo() {
		return fatorMultiplicativo;
	}

	public void setFatorMultiplicativo(BigDecimal fatorMultiplicativo) {
		this.fatorMultiplicativo = fatorMultiplicativo;
	}

}
