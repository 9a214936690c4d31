/*
 * JPA entity for the pre_guia table: one requested quantity of a stock item for a planned meal and
 * service type, together with its status. The mapping annotations sit on the getters, so the
 * provider reads and writes state through these accessors.
 */
package cylaza.model.bean.preguia;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import cylaza.model.bean.ItemEstoque;
import cylaza.model.bean.ItemEstoqueBean;
import cylaza.model.bean.TipoServico;
import cylaza.model.bean.TipoServicoBean;
import cylaza.model.bean.cardapio.Refeicao;
import cylaza.model.bean.planejamento.RefeicaoPlanejadaBean;

@Entity
@Table(name = "pre_guia")
public class PreGuiaBean implements PreGuia, Serializable {
	private static final long serialVersionUID = 3224291013413449795L;
	/**
	 * Filled in by the persistence provider on persist, with GenerationType.AUTO letting it pick
	 * the strategy; it is null on a new, unsaved instance.
	 */
	private Long id;
	private Refeicao refeicaoPlanejada;
	private ItemEstoque itemEstoque;
	private BigDecimal qtdSolicitada;
	private StatusPreGuia status;
	private TipoServico tipoServico;
	
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "id_pre_guia")
	public Long getId() {
		return this.id;
	}
	
	@Override
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * targetEntity names the concrete bean because the property is typed as the Refeicao
	 * interface, which JPA cannot map on its own.
	 */
	@Override
	@ManyToOne(targetEntity = RefeicaoPlanejadaBean.class)
	@JoinColumn(name = "id_refeicao_planejada")
	public Refeicao getRefeicaoPlanejada() {
		return this.refeicaoPlanejada;
	}

	@Override
	public void setRefeicaoPlanejada(Refeicao refeicaoPlanejada) {
		this.refeicaoPlanejada = refeicaoPlanejada;
	}

	/**
	 * nullable=false makes the id_item_estoque column required, so a row cannot be written without
	 * a stock item.
	 */
	@Override
	@ManyToOne(targetEntity = ItemEstoqueBean.class)
	@JoinColumn(name="id_item_estoque", nullable=false)
	public ItemEstoque getItemEstoque() {
		return this.itemEstoque;
	}

	@Override
	public void setItemEstoque(ItemEstoque itemEstoque) {
		this.itemEstoque = itemEstoque;
	}

	@Override
	@Column(name = "qtd_solicitada")
	public BigDecimal getQtdSolicitada() {
		return this.qtdSolicitada;
	}

	@Override
	public void setQtdSolicitada(BigDecimal qtd) {
		this.qtdSolicitada = qtd;
	}

	
	/**
	 * Stored as the enum constant's name, so renaming a StatusPreGuia constant leaves existing
	 * rows unreadable.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "status")
	public StatusPreGuia getStatus() {
		return status;
	}


	public void setStatus(StatusPreGuia status) {
		this.status = status;
	}


	/**
	 * optional=false declares a service type required for every pre-guia.
	 */
	@Override
	@ManyToOne(targetEntity = TipoServicoBean.class, optional=false)
	@JoinColumn(name = "id_tipo_servico")
	public TipoServico getTipoServico() {
		return tipoServico;
	}

	@Override
	public void setTipoServico(TipoServico tipoServico) {
		this.tipoServico = tipoServico;
	}
}
