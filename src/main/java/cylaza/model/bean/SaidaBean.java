/*
 * JPA entity for a write-off header in table saida: the date it was made, the closing month and
 * year it is booked in, the destination sector, the user and an origin code. It owns a list of
 * ItemSaidaBean lines. Persisting the header cascades to the lines in that list, while each line's
 * saida property holds the foreign key. The list starts empty, so a new instance returns a
 * non-null list unless setItemSaidas replaces it with null.
 */
package cylaza.model.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import cylaza.common.ejb.user.Usuario;

import cylaza_base.model.bean.UsuarioMistoBean;

@Entity
@Table(name = "saida")
public class SaidaBean implements Saida, Serializable {

	private static final long serialVersionUID = -2218706146516327395L;

	private Long idSaida;
	private Date dataInclusao;
	private Integer mesFechamento;
	private Integer anoFechamento;
	private Setor setor;
	private Usuario usuario;
	private Integer origem;
	/**
	 * Starts empty so callers can add lines at once. Each added line still needs setSaida with
	 * this header, because the mapping is mappedBy.
	 */
	private List<ItemSaida> itemSaidas = new ArrayList<ItemSaida>();

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "id_saida")
	public Long getIdSaida() {
		return idSaida;
	}

	public void setIdSaida(Long idSaida) {
		this.idSaida = idSaida;
	}

	/**
	 * With nullable = false, dataInclusao must be set before persisting, and only its date part is
	 * kept.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "data_inclusao", nullable = false)
	public Date getDataInclusao() {
		return dataInclusao;
	}

	public void setDataInclusao(Date dataInclusao) {
		this.dataInclusao = dataInclusao;
	}

	/**
	 * The closing period the write-off is booked in, set together with anoFechamento as plain
	 * integers.
	 */
	@Column(name = "mes_fechamento")
	public Integer getMesFechamento() {
		return mesFechamento;
	}

	public void setMesFechamento(Integer mesFechamento) {
		this.mesFechamento = mesFechamento;
	}

	@Column(name = "ano_fechamento")
	public Integer getAnoFechamento() {
		return anoFechamento;
	}

	public void setAnoFechamento(Integer anoFechamento) {
		this.anoFechamento = anoFechamento;
	}

	/**
	 * Destination sector.
	 */
	@ManyToOne(targetEntity = SetorBean.class)
	@JoinColumn(name = "id_setor")
	public Setor getSetor() {
		return setor;
	}

	public void setSetor(Setor setor) {
		this.setor = setor;
	}

	/**
	 * The user link is nullable, like the sector.
	 */
	@ManyToOne(targetEntity = UsuarioMistoBean.class)
	@JoinColumn(name = "id_usuario")
	public Usuario getUsuario() {
		return usuario;
	}

	public void setUsuario(Usuario usuario) {
		this.usuario = usuario;
	}

	/**
	 * Origin code of the write-off; 0 for a write-off made from the planning's pre-guias.
	 */
	@Column(name = "origem")
	public Integer getOrigem() {
		return origem;
	}

	public void setOrigem(Integer origem) {
		this.origem = origem;
	}

	/**
	 * Persisting the saida persists the items added to this list.
	 */
	@OneToMany(targetEntity = ItemSaidaBean.class, mappedBy = "saida", cascade = CascadeType.PERSIST)
	public List<ItemSaida> getItemSaidas() {
		// Only PERSIST cascades, so merging or removing a saida does not merge or remove its
		// lines.
		return itemSaidas;
	}

	public void setItemSaidas(List<ItemSaida> itemSaidas) {
		this.itemSaidas = itemSaidas;
	}

}
