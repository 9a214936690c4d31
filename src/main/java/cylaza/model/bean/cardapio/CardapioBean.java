/*
 * Concrete entity for the cardapio table that overrides getRefeicoes only to attach the mapping
 * for the meal list. Every persistence operation cascades to the meals, and a meal removed from
 * the list is deleted as an orphan.
 */
package cylaza.model.bean.cardapio;

import java.io.Serializable;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.Cascade;

@Entity
@Table(name="cardapio")
public class CardapioBean extends CardapioBaseBean implements Serializable {
	
	private static final long serialVersionUID = -4465319767036017562L;

	@Override
	@OneToMany(targetEntity=RefeicaoBean.class,cascade=CascadeType.ALL)
	@JoinColumn(name="id_cardapio")
	@Cascade(value=org.hibernate.annotations.CascadeType.DELETE_ORPHAN)
	public List<Refeicao> getRefeicoes() {
		return super.getRefeicoes();
	}
	
}
