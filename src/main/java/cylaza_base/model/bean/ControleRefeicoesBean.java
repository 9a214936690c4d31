package cylaza_base.model.bean;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Meals actually served on one day, one count per meal type. Mapped superclass: the entity (and its
 * table) is the local subclass, and HQL may name this class by its fully qualified name to query
 * every mapped subclass. Counts start at zero.
 */
@MappedSuperclass
public abstract class ControleRefeicoesBean implements Serializable {

	private static final long serialVersionUID = -5905126853020468617L;

	private Long id;

	private Date data;

	private Integer qtdeCafe = 0;

	private Integer qtdeCafeLeito = 0;

	private Integer qtdeColacao = 0;

	private Integer qtdeAlmoco = 0;

	private Integer qtdeAlmocoLeito = 0;

	private Integer qtdeLanche = 0;

	private Integer qtdeJantar = 0;

	private Integer qtdeJantarLeito = 0;

	private Integer qtdeCeia = 0;

	private Integer qtdeLanchesBordo = 0;

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "id_controle_refeicoes")
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/** The day of the counts, without time, so it matches expediente dates. */
	@Temporal(TemporalType.DATE)
	@Column(name = "data", nullable = false)
	public Date getData() {
		return data;
	}

	public void setData(Date data) {
		this.data = data;
	}

	/** Number of breakfast meals served on the day. */
	@Column(name = "qtde_cafe", nullable = false)
	public Integer getQtdeCafe() {
		return qtdeCafe;
	}

	public void setQtdeCafe(Integer qtdeCafe) {
		this.qtdeCafe = qtdeCafe;
	}

	/** Number of bedside breakfast meals served on the day. */
	@Column(name = "qtde_cafe_leito", nullable = false)
	public Integer getQtdeCafeLeito() {
		return qtdeCafeLeito;
	}

	public void setQtdeCafeLeito(Integer qtdeCafeLeito) {
		this.qtdeCafeLeito = qtdeCafeLeito;
	}

	/** Number of mid-morning snack meals served on the day. */
	@Column(name = "qtde_colacao", nullable = false)
	public Integer getQtdeColacao() {
		return qtdeColacao;
	}

	public void setQtdeColacao(Integer qtdeColacao) {
		this.qtdeColacao = qtdeColacao;
	}

	/** Number of lunch meals served on the day. */
	@Column(name = "qtde_almoco", nullable = false)
	public Integer getQtdeAlmoco() {
		return qtdeAlmoco;
	}

	public void setQtdeAlmoco(Integer qtdeAlmoco) {
		this.qtdeAlmoco = qtdeAlmoco;
	}

	/** Number of bedside lunch meals served on the day. */
	@Column(name = "qtde_almoco_leito", nullable = false)
	public Integer getQtdeAlmocoLeito() {
		return qtdeAlmocoLeito;
	}

	public void setQtdeAlmocoLeito(Integer qtdeAlmocoLeito) {
		this.qtdeAlmocoLeito = qtdeAlmocoLeito;
	}

	/** Number of afternoon snack meals served on the day. */
	@Column(name = "qtde_lanche", nullable = false)
	public Integer getQtdeLanche() {
		return qtdeLanche;
	}

	public void setQtdeLanche(Integer qtdeLanche) {
		this.qtdeLanche = qtdeLanche;
	}

	/** Number of dinner meals served on the day. */
	@Column(name = "qtde_jantar", nullable = false)
	public Integer getQtdeJantar() {
		return qtdeJantar;
	}

	public void setQtdeJantar(Integer qtdeJantar) {
		this.qtdeJantar = qtdeJantar;
	}

	/** Number of bedside dinner meals served on the day. */
	@Column(name = "qtde_jantar_leito", nullable = false)
	public Integer getQtdeJantarLeito() {
		return qtdeJantarLeito;
	}

	public void setQtdeJantarLeito(Integer qtdeJantarLeito) {
		this.qtdeJantarLeito = qtdeJantarLeito;
	}

	/** Number of supper meals served on the day. */
	@Column(name = "qtde_ceia", nullable = false)
	public Integer getQtdeCeia() {
		return qtdeCeia;
	}

	public void setQtdeCeia(Integer qtdeCeia) {
		this.qtdeCeia = qtdeCeia;
	}

	/** Number of on-board snacks meals served on the day. */
	@Column(name = "qtde_lanches_bordo", nullable = false)
	public Integer getQtdeLanchesBordo() {
		return qtdeLanchesBordo;
	}

	public void setQtdeLanchesBordo(Integer qtdeLanchesBordo) {
		this.qtdeLanchesBordo = qtdeLanchesBordo;
	}
}
