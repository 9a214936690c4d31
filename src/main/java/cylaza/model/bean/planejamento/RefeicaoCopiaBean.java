/*
 * Entity for the refeicao_copia table. Its only override maps the inherited list of menu
 * preparations as a one-to-many of CardapioPreparacaoCopiaBean, with cascade and orphan deletion.
 * The child's refeicao field owns the relation.
 */
package cylaza.model.bean.planejamento;

import java.io.Serializable;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.Cascade;

import cylaza.model.bean.cardapio.CardapioPreparacao;
import cylaza.model.bean.cardapio.RefeicaoBaseBean;

@Entity
@Table(name="refeicao_copia")
public class RefeicaoCopiaBean extends RefeicaoBaseBean implements Serializable {

	private static final long serialVersionUID = -4271961632770345699L;
	
	/**
	 * Removing a preparation from this list deletes its row, through DELETE_ORPHAN.
	 */
	@Override	
	@OneToMany(targetEntity=CardapioPreparacaoCopiaBean.class, cascade=CascadeType.ALL, mappedBy="refeicao")
	@Cascade(value={org.hibernate.annotations.CascadeType.DELETE_ORPHAN})
	public List<CardapioPreparacao> getCardapioPreparacoes() {
		return super.getCardapioPreparacoes();
	}

}
