/*
 * JPA entity for the entrada table, one stock-entry document with its closing month and year,
 * receiving unit, user and items. Items own the link: each ItemEntradaBean holds id_entrada and
 * this set is its mappedBy inverse, so an item is tied to the entry only through its own
 * setEntrada.
 */
package cylaza.model.bean;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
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
@Table(name = "entrada")
public class EntradaBean implements Entrada, Serializable {

	private static final long serialVersionUID = 3379241655360371934L;

	private Long idEntrada;
	private Date dataInclusao;
	private String nomeDocumento;
	private String notaFiscal;
	private Integer mesFechamento;
	private Integer anoFechamento;
	private String organizacaoMilitar;
	private Usuario usuario;
	/**
	 * Starts empty so items can be added to a new entry without a null check.
	 */
	private Set<ItemEntrada> itemEntradas = new HashSet<ItemEntrada>();

	/**
	 * Null until persisted, when the provider's AUTO strategy assigns it.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "id_entrada")
	public Long getIdEntrada() {
		return idEntrada;
	}

	public void setIdEntrada(Long idEntrada) {
		this.idEntrada = idEntrada;
	}

	/**
	 * DATE keeps only the day, so a time of day in the Date is dropped on write; the column is
	 * required.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "data_inclusao", nullable = false)
	public Date getDataInclusao() {
		return dataInclusao;
	}

	public void setDataInclusao(Date dataInclusao) {
		this.dataInclusao = dataInclusao;
	}

	@Column(name = "nome_documento")
	public String getNomeDocumento() {
		return nomeDocumento;
	}

	public void setNomeDocumento(String nomeDocumento) {
		this.nomeDocumento = nomeDocumento;
	}

	@Column(name = "nota_fiscal")
	public String getNotaFiscal() {
		return notaFiscal;
	}

	public void setNotaFiscal(String notaFiscal) {
		this.notaFiscal = notaFiscal;
	}

	/**
	 * Closing month and year are nullable here, unlike the required columns of the fechamento
	 * table.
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
	 * The military organization (unit) that received the entry.
	 */
	@Column(name = "organizacao_militar")
	public String getOrganizacaoMilitar() {
		return organizacaoMilitar;
	}

	public void setOrganizacaoMilitar(String organizacaoMilitar) {
		this.organizacaoMilitar = organizacaoMilitar;
	}

	/**
	 * targetEntity sends the join of the Usuario-typed field to UsuarioMistoBean rows; id_usuario
	 * may be null.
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
	 * Persisting the entry persists its items (and, through them, their stock items). Loaded with
	 * the entry, since a confirmed production reads its quantity and stock item through it.
	 */
	@OneToMany(targetEntity = ItemEntradaBean.class, mappedBy = "entrada", cascade = CascadeType.PERSIST, fetch = FetchType.EAGER)
	public Set<ItemEntrada> getItemEntradas() {
		return itemEntradas;
	}

	/**
	 * Replacing the set does not point the new items at this entry; each still needs setEntrada
	 * for its row to be linked.
	 */
	public void setItemEntradas(Set<ItemEntrada> itemEntradas) {
		this.itemEntradas = itemEntradas;
	}

}
