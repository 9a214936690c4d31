/*
 * Stateless session bean bound in JNDI as ExpedienteCardapioManagerBean/local. It creates,
 * inserts, updates and removes ExpedienteCardapio rows through an EntityManager injected from the
 * cylazaService persistence unit. createExpediente only builds an object in memory; the caller
 * must fill it in and pass it to insertTipoExpediente to store it.
 */
package cylaza.model.bean.cardapio;

import java.io.Serializable;

import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.jboss.annotation.ejb.LocalBinding;

@Stateless
@LocalBinding(jndiBinding="ExpedienteCardapioManagerBean/local")
public class ExpedienteCardapioManagerBean implements ExpedienteCardapioManager,Serializable {
	
	private static final long serialVersionUID = -7364153603695243677L;
	
	@PersistenceContext(unitName="cylazaService")
	private EntityManager em;
	
	public ExpedienteCardapioManagerBean() {
		
	}
	
	public ExpedienteCardapio createExpediente(){
		// The returned bean has every field null and is not managed until it is persisted.
		return new ExpedienteCardapioBean();
	}

	public void removeExpediente(Integer expediente) {
		// For an unknown id, find returns null and remove then throws IllegalArgumentException.
		this.em.remove(em.find(ExpedienteCardapioBean.class, expediente));
	}

	public ExpedienteCardapio updateExpediente(ExpedienteCardapio expediente) {
		// merge returns a managed copy; callers must keep using the returned object, not the
		// argument.
		return em.merge(expediente);
	}

	public ExpedienteCardapio insertTipoExpediente(ExpedienteCardapio tipo) {
		// persist makes the passed instance itself managed; the generated id is assigned no later
		// than the flush.
		this.em.persist(tipo);
		return tipo;
	}


}
