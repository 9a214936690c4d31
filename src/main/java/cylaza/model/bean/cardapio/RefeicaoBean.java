/*
 * Maps the meal to the refeicao table and takes over persistence of the preparation list that the
 * base class marks transient.
 */
package cylaza.model.bean.cardapio;

import java.io.Serializable;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.Cascade;

@Entity
@Table(name = "refeicao")
public class RefeicaoBean extends RefeicaoBaseBean
		implements Serializable {

	private static final long serialVersionUID = -4271961632770345699L;

	/**
	 * Each preparation's refeicao field owns the link; cascade ALL with DELETE_ORPHAN saves
	 * preparations with the meal and deletes those taken out of the list.
	 */
	@Override
	@OneToMany(targetEntity = CardapioPreparacaoBean.class,
			cascade = {CascadeType.ALL}, mappedBy="refeicao")
	@Cascade(org.hibernate.annotations.CascadeType.DELETE_ORPHAN)
	public List<CardapioPreparacao> getCardapioPreparacoes() {
		return super.getCardapioPreparacoes();
	}
	
}
