package cylaza.model.bean;

/**
 * A way a preparation is served (for example consumed as made, or regenerated from a ready
 * product). It tells which kind of insumo is written off to serve it.
 */
public interface TipoServico {

	public Long getIdTipoServico();

	public String getTipoServico();

	public void setTipoServico(String tipoServico);

	public TipoServicoDescricao getTipoServicoDescricao();

	public ServicoTipoInsumo getTipoInsumoBaixa();

}
