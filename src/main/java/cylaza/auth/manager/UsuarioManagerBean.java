package cylaza.auth.manager;

import java.io.Serializable;
import java.util.List;

import javax.annotation.Resource;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.jboss.annotation.ejb.LocalBinding;

import cylaza_base.model.bean.UsuarioMistoBean;

/**
 * Plain stand-in for the sign-in service, which is not part of this module: the active user is
 * the user row whose login equals the caller principal's name, or null when there is none.
 */
@Stateless
@LocalBinding(jndiBinding = "UsuarioManagerBean/local")
public class UsuarioManagerBean implements UsuarioManager, Serializable {

	private static final long serialVersionUID = -4461934011862993521L;

	@PersistenceContext(unitName = "cylazaService")
	private EntityManager em;

	@Resource
	private SessionContext sessionContext;

	@SuppressWarnings("unchecked")
	public UsuarioMistoBean getUsuarioAtivo() {
		Query query = em.createQuery("from UsuarioMistoBean where login = :login");
		query.setParameter("login", sessionContext.getCallerPrincipal().getName());
		List<UsuarioMistoBean> usuarios = query.getResultList();
		return usuarios.isEmpty() ? null : usuarios.get(0);
	}

}
