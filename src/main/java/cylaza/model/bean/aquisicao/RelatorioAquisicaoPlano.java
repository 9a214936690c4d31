package cylaza.model.bean.aquisicao;

import java.util.Date;
import java.util.List;

import cylaza.report.local.nutricao.QuantidadePedidoRelatorio;

/**
 * Acquisition plan: the quantities needed of each product for the chosen weekly menus.
 */
public interface RelatorioAquisicaoPlano {

	Long getIdAquisicaoPlano();

	void setIdAquisicaoPlano(Long idAquisicaoPlano);

	Date getDataCriacao();

	void setDataCriacao(Date dataCriacao);

	String getDescricaoCardapio();

	void setDescricaoCardapio(String descricaoCardapio);

	List<QuantidadePedidoRelatorio> getQuantidadesNecessarias();

	void setQuantidadesNecessarias(List<QuantidadePedidoRelatorio> quantidadesNecessarias);
}
