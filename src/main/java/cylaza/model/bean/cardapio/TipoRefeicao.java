package cylaza.model.bean.cardapio;

import java.util.List;

import cylaza.model.bean.TipoRefeicaoDescricao;
import cylaza.model.bean.TipoServico;

/**
 * A kind of meal (breakfast, lunch...) with its display order and the services it offers.
 */
public interface TipoRefeicao {

	public Long getIdTipoRefeicao();

	public String getDescricao();

	public Integer getOrdemExibicao();

	public TipoRefeicaoDescricao getTipoRefeicaoDescricao();

	public void setTipoRefeicaoDescricao(TipoRefeicaoDescricao tipoRefeicaoDescricao);

	public List<TipoServico> getServicos();

}
