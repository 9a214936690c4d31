package cylaza.model.bean;

/**
 * A way a preparation is served (for example consumed as made, or regenerated from a ready
 * product). It tells which kind of insumo enters stock and which kind is written off.
 */
public interface TipoServico {

	public Long getIdTipoServico();

	public String getTipoServico();

	public void setTipoServico(String tipoServico);

	public TipoServicoDescricao getTipoServicoDescricao();

	public void setTipoServicoDescricao(TipoServicoDescricao tipoServicoDescricao);

	public void setTipoInsumoEntrada(ServicoTipoInsumo tipoInsumoEntrada);

	public ServicoTipoInsumo getTipoInsumoBaixa();

	public void setTipoInsumoBaixa(ServicoTipoInsumo tipoInsumoBaixa);

}
