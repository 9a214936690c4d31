/*
 * Operations to create, update, insert and remove ExpedienteCardapio records; removal takes the
 * Integer id rather than the object.
 */
package cylaza.model.bean.cardapio;

/**
 * Local interface of {@link ExpedienteCardapioManagerBean}.
 */
public interface ExpedienteCardapioManager {

	ExpedienteCardapio createExpediente();

	void removeExpediente(Integer expediente);

	ExpedienteCardapio updateExpediente(ExpedienteCardapio expediente);

	ExpedienteCardapio insertTipoExpediente(ExpedienteCardapio tipo);
}
