package cylaza.model.manager;

import cylaza.model.bean.preguia.PreGuiaSaida;

/**
 * Local interface of {@link PreGuiaSaidaServiceBean}.
 */
public interface PreGuiaSaidaService {

	PreGuiaSaida findSaidaByPreGuia(Long id);

	PreGuiaSaida createPreGuia();
}
