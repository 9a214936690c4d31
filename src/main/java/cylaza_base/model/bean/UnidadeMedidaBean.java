/*
 * JPA entity for a unit of measure stored in table unidade_medida. The mapping annotations sit on
 * the getters, so the persistence provider reads and writes the row through these accessors rather
 * than through the fields.
 */
package cylaza_base.model.bean;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "unidade_medida")
public class UnidadeMedidaBean implements UnidadeMedida, Serializable {

	private static final long serialVersionUID = 5151398557013540385L;
	private Long id;
	private String abreviacaoUnidadeMedida;

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "id_unidade_medida")
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Required column of at most 10 characters; it is the only value the UnidadeMedida interface
	 * exposes.
	 */
	@Column(name = "abreviacao", length = 10, nullable = false)
	public String getAbreviacaoUnidadeMedida() {
		return abreviacaoUnidadeMedida;
	}

	public void setAbreviacaoUnidadeMedida(String abreviacaoUnidadeMedida) {
		this.abreviacaoUnidadeMedida = abreviacaoUnidadeMedida;
	}
}
