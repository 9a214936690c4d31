/*
 * JPA entity for a meal type in table tipo_refeicao, implementing the TipoRefeicao interface used
 * by the menu code. Besides a description and a display order, it stores two enums by constant
 * name: the TipoRefeicaoDescricao that picks the matching meal-count column, and the availability.
 * It also keeps a many-to-many list of service types in join table tipo_refeicao_servico.
 */
package cylaza.model.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.Table;

import cylaza.model.bean.cardapio.TipoRefeicao;

@Entity
@Table(name = "tipo_refeicao")
public class TipoRefeicaoBean implements TipoRefeicao, Serializable {

	private static final long serialVersionUID = -1532719458437620127L;

	private Long idTipoRefeicao;
	private String descricao;
	private Integer ordemExibicao;
	private TipoRefeicaoDescricao tipoRefeicaoDescricao;
	private Disponibilidade refeicaoDisponibilidade;
	/**
	 * Starts as an empty list, so a new meal type has no services rather than null.
	 */
	private List<TipoServico> servicos = new ArrayList<TipoServico>();

	/**
	 * The provider generates the id on persist.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "id_tipo_refeicao")
	public Long getIdTipoRefeicao() {
		return idTipoRefeicao;
	}

	public void setIdTipoRefeicao(Long idTipoRefeicao) {
		this.idTipoRefeicao = idTipoRefeicao;
	}

	@Column(name = "descricao")
	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	/**
	 * Meals are listed in ascending order of this value.
	 */
	@Column(name = "ordem_exibicao")
	public Integer getOrdemExibicao() {
		return ordemExibicao;
	}

	public void setOrdemExibicao(Integer ordemExibicao) {
		this.ordemExibicao = ordemExibicao;
	}

	/**
	 * EnumType.STRING stores the constant name, so renaming a constant leaves existing rows
	 * unreadable, while reordering constants does no harm.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "tipo_refeicao_descricao")
	public TipoRefeicaoDescricao getTipoRefeicaoDescricao() {
		return tipoRefeicaoDescricao;
	}

	public void setTipoRefeicaoDescricao(TipoRefeicaoDescricao tipoRefeicaoDescricao) {
		this.tipoRefeicaoDescricao = tipoRefeicaoDescricao;
	}

	/**
	 * Only DISPONIVEL meal types get a meal in a new weekly menu.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "refeicao_disponibilidade")
	public Disponibilidade getRefeicaoDisponibilidade() {
		return refeicaoDisponibilidade;
	}

	public void setRefeicaoDisponibilidade(Disponibilidade refeicaoDisponibilidade) {
		this.refeicaoDisponibilidade = refeicaoDisponibilidade;
	}

	/**
	 * Lazy; callers touch it inside the persistence context before handing the meal out.
	 */
	@ManyToMany(targetEntity = TipoServicoBean.class)
	@JoinTable(name = "tipo_refeicao_servico",
			joinColumns = @JoinColumn(name = "id_tipo_refeicao"),
			inverseJoinColumns = @JoinColumn(name = "id_tipo_servico"))
	public List<TipoServico> getServicos() {
		return servicos;
	}

	/**
	 * The join table rows follow the contents of the list when the entity is flushed, so replacing
	 * the list replaces this meal type's service links.
	 */
	public void setServicos(List<TipoServico> servicos) {
		this.servicos = servicos;
	}

}
