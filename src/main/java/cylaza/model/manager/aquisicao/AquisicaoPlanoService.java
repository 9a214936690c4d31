/*
 * Declares how acquisition-plan reports are created, searched, generated and stored. Generation
 * takes the chosen menus with their use counts and can fail with NoCardapioException. Saving
 * stores PDF and XLS bytes and returns a Long.
 */
package cylaza.model.manager.aquisicao;

import java.util.Collection;
import java.util.List;

import cylaza.exception.aquisicao.NoCardapioException;
import cylaza.model.bean.aquisicao.RelatorioAquisicaoPlano;

/**
 * Local interface of {@link AquisicaoPlanoServiceBean}: acquisition plans built from chosen
 * weekly menus.
 */
public interface AquisicaoPlanoService {

	RelatorioAquisicaoPlano createRelatorioAquisicaoPlano();

	AquisicaoPlanoWrapper createAquisicaoPlanoWrapper();

	Collection<RelatorioAquisicaoPlano> findRelatorioAquisicaoPlanoLikeFilter(AquisicaoPlanoFilter filter);

	Collection<RelatorioAquisicaoPlano> findAll();

	RelatorioAquisicaoPlano findRelatorioAquisicaoPlanoById(Long id);

	RelatorioAquisicaoPlano gerarRelatorioAquisicaoPlano(List<AquisicaoPlanoWrapper> cardapiosEscolhidos)
			throws NoCardapioException;

	/**
	 * IllegalArgumentException is unchecked, so declaring it does not force callers to catch it.
	 */
	Long saveRelatorioAquisicaoPlano(RelatorioAquisicaoPlano relatorioAquisicaoPlano, byte[] arquivoRelatorioPdf,
			byte[] arquivoRelatorioXls) throws IllegalArgumentException;
}
