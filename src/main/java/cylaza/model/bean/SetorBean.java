package cylaza.model.bean;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Sector reference data. Ids are assigned, not generated, because code refers to a sector by a
 * fixed id (Setor.DESTINO_REFEITORIO).
 */
@Entity
@Table(name = "setor")
public class SetorBean implements Setor, Serializable {

	private static final long serialVersionUID = 2875930017294381160L;

	private Long idSetor;
	private String setor;

	@Id
	@Column(name = "id_setor")
	public Long getIdSetor() {
		return idSetor;
	}

	public void setIdSetor(Long idSetor) {
		this.idSetor = idSetor;
	}

	@Column(name = "setor")
	public String getSetor() {
		return setor;
	}

	public void setSetor(String setor) {
		this.setor = setor;
	}

}
