/*
 * Entity for ingrediente_preparacao_planejada rows. It adds a usage status to the ingredient
 * mapping inherited from its base class, and it points the preparation link at the planned
 * preparation entity instead of a plain preparation.
 */
package cylaza.model.bean.planejamento;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import cylaza.model.bean.preparacao.IngredientePreparacaoLocalBaseBean;
import cylaza.model.manager.planejamento.IngredientePreparacaoPlanejado;
import cylaza.model.manager.planejamento.StatusUtilizacao;

import cylaza_base.model.bean.Preparacao;

/**
 * Ingredient of a planned preparation. Only ingredients still UTILIZADO are requested from stock.
 */
@Entity
@Table(name = "ingrediente_preparacao_planejada")
public class IngredientePreparacaoLocalPlanejadoBean extends IngredientePreparacaoLocalBaseBean implements IngredientePreparacaoPlanejado, Serializable {

	private static final long serialVersionUID = -3016650918390367447L;

	/**
	 * Defaults to UTILIZADO, so an ingredient created without ever setting a status is treated as
	 * used.
	 */
	private StatusUtilizacao statusUtilizacao = StatusUtilizacao.UTILIZADO;

	/**
	 * Links ingredients of a planned preparation to PreparacaoLocalPlanejadaBean through
	 * id_preparacao. The preparation side cascades the save.
	 */
	@Override
	@ManyToOne(targetEntity = PreparacaoLocalPlanejadaBean.class)
	@JoinColumn(name = "id_preparacao")
	public Preparacao getPreparacao() {
		return super.getPreparacao();
	}

	/**
	 * Stored by constant name in a 20-character column. A StatusUtilizacao constant whose name is
	 * longer than 20 characters would not fit.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "status_utilizacao", length = 20)
	public StatusUtilizacao getStatusUtilizacao() {
		return statusUtilizacao;
	}

	public void setStatusUtilizacao(StatusUtilizacao statusUtilizacao) {
		this.statusUtilizacao = statusUtilizacao;
	}
}
