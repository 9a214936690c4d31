/*
 * Concrete entity for the cardapio_preparacao table. It overrides two getters only to map them:
 * the meal as many-to-one to RefeicaoBean through id_refeicao, and the preparation as many-to-one
 * to PreparacaoLocalBean through id_preparacao.
 */
package cylaza.model.bean.cardapio;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import cylaza.model.bean.insumo.PreparacaoLocal;
import cylaza.model.bean.preparacao.PreparacaoLocalBean;

@Entity
@Table(name="cardapio_preparacao")
public class CardapioPreparacaoBean extends CardapioPreparacaoBaseBean implements Serializable {
	
	private static final long serialVersionUID = -5631500888947751934L;

	/**
	 * No cascade is set, so the meal must already be persisted when this row is saved.
	 */
	@Override
	@ManyToOne(targetEntity=RefeicaoBean.class)
	@JoinColumn(name="id_refeicao")
	public Refeicao getRefeicao() {
		return super.getRefeicao();
	}

	@Override
	@ManyToOne(targetEntity=PreparacaoLocalBean.class)
	@JoinColumn(name="id_preparacao")
	public PreparacaoLocal getPreparacao() {
		return super.getPreparacao();
	}
}
