/*
 * JPA entity for table ceafa holding only a generated Long id, exposed through the Ceafa
 * interface.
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
@Table(name = "ceafa")
public class CeafaBean implements Ceafa, Serializable {

	private static final long serialVersionUID = -3525860186455512837L;
	private Long id;

	/**
	 * Annotations on the getter select property access, so JPA uses these accessors; the id is
	 * null before persisting.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "id_ceafa")
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}
}
