package cylaza.model.bean;

import javax.persistence.Entity;
import javax.persistence.Table;

import cylaza_base.model.bean.ControleRefeicoesBean;

/**
 * The day's meal counts of this unit. Id, date and counts are mapped by the superclass.
 */
@Entity
@Table(name = "controle_refeicoes")
public class ControleRefeicoesLocalBean extends ControleRefeicoesBean implements ControleRefeicoesLocal {

	private static final long serialVersionUID = 4109585620329785102L;

}
