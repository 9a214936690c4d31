package cylaza_base.model.bean;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import cylaza.common.ejb.user.Usuario;

/**
 * A user row. The login is unique: the signed-in user is the one whose login is the caller
 * principal's name.
 */
@Entity
@Table(name = "usuario")
public class UsuarioMistoBean implements Usuario, Serializable {

	private static final long serialVersionUID = 7350394613286135067L;

	private Long idUsuario;

	private String login;

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "id_usuario")
	public Long getIdUsuario() {
		return idUsuario;
	}

	public void setIdUsuario(Long idUsuario) {
		this.idUsuario = idUsuario;
	}

	@Column(name = "login", nullable = false, unique = true, length = 45)
	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}
}
