package cylaza;

import java.util.List;

/**
 * Local view of {@link DadosBean}, bound as DadosBean/local.
 */
public interface Dados {

	<T> T salvar(T entidade);

	<T> T atualizar(T entidade);

	<T> T buscar(Class<T> classe, Object id);

	List<?> consultar(String hql, Object... parametros);
}
