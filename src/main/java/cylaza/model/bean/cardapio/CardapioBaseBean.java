package cylaza.model.bean.cardapio;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;
import javax.persistence.Transient;

@MappedSuperclass
public abstract class CardapioBaseBean implements Cardapio{
	
	protected Long idCardapio;
	
	/**
	 * Initialized empty so addRefeicao and getCusto work on a new instance; setting null here
	 * makes both throw NullPointerException.
	 */
	private List<Refeicao> refeicoes = new ArrayList<Refeicao>();
	

	@Id
	@GeneratedValue(strategy=GenerationType.AUTO)
	@Column(name="id_cardapio")
	public Long getIdCardapio(){
		return idCardapio;
	}
	public void setIdCardapio(Long idCardapio){
		this.idCardapio=idCardapio;
	}

	@Transient
	public List<Refeicao> getRefeicoes() {
		return refeicoes;
	}
	
	public void setRefeicoes(List<Refeicao> refeicoes) {
		this.refeicoes = refeicoes;
	}

	@Transient
	public BigDecimal getCusto() {
		// Starts at zero, so a menu with no meals costs 0; meals costing 3.50 and 2.00 give 5.50.
		BigDecimal ret = BigDecimal.ZERO;	
		for (Refeicao refeicao: refeicoes) {
			ret = ret.add(refeicao.getCusto());
		}
		return ret;
	}

	public void addRefeicao(Refeicao refeicao) {
		refeicoes.add(refeicao);
	}

}
