package cylaza.common.ejb.user;

/**
 * A user of the system, identified by id and by the login used to sign in.
 */
public interface Usuario {

	Long getIdUsuario();

	String getLogin();
}
