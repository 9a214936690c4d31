package cylaza.model.manager;

import base.exception.DuplicatedKeyException;

import java.io.Serializable;

import javax.ejb.Stateless;
import javax.persistence.EntityExistsException;
import javax.persistence.EntityManager;
import javax.persistence.OptimisticLockException;
import javax.persistence.PersistenceContext;

import org.jboss.annotation.ejb.LocalBinding;

import cylaza.exceptions.ModificacaoConcorrenteException;
import cylaza.model.bean.Entrada;
import cylaza.model.bean.EntradaBean;

/**
 * Records stock entries.
 */
@Stateless
@LocalBinding(jndiBinding = "EntradaManagerBean/local")
public class EntradaManagerBean implements EntradaManager, Serializable {

	private static final long serialVersionUID = 4772530926213925061L;

	@PersistenceContext(unitName = "cylazaService")
	private EntityManager em;

	/**
	 * Returns a new, unsaved entry.
	 */
	public Entrada createEntrada() {
		return new EntradaBean();
	}

	/**
	 * Persists the entry with its items and their new stock items, and writes them at once.
	 * Each item must already point at the entry.
	 *
	 * @throws DuplicatedKeyException when the entry was already recorded
	 * @throws ModificacaoConcorrenteException when a row written was changed by someone else
	 */
	public void incluirEntradaOutraUg(Entrada entrada) throws DuplicatedKeyException, ModificacaoConcorrenteException {
		try {
			em.persist(entrada);
			em.flush();
		} catch (EntityExistsException e) {
			throw new DuplicatedKeyException("Entrada ja registrada: " + entrada.getIdEntrada());
		} catch (OptimisticLockException e) {
			throw new ModificacaoConcorrenteException("Entrada modificada concorrentemente.", e);
		}
	}

}
