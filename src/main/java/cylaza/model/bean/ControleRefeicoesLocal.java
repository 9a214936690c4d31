package cylaza.model.bean;

import java.util.Date;

/**
 * The meals served on one day, counted per meal type.
 */
public interface ControleRefeicoesLocal {

	public Date getData();

	public Integer getQtdeCafe();

	public Integer getQtdeCafeLeito();

	public Integer getQtdeAlmoco();

	public Integer getQtdeAlmocoLeito();

	public Integer getQtdeJantar();

	public Integer getQtdeJantarLeito();

	public Integer getQtdeCeia();

	public Integer getQtdeColacao();

	public Integer getQtdeLanche();

	public Integer getQtdeLanchesBordo();

}
