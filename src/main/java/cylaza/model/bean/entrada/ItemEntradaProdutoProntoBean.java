/*
 * Entry item for a ready-made product, stored in its own table and joined to the base entry-item
 * row by the shared key. It adds a measured yield and the nutrient values recorded for that
 * delivery.
 */
package cylaza.model.bean.entrada;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.OneToMany;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;

import cylaza.model.bean.ItemEntradaBean;
import cylaza.model.bean.producaointerna.ProdutoProntoNutriente;
import cylaza.model.bean.producaointerna.ProdutoProntoNutrienteBean;

@Entity
@Table(name="item_entrada_produto_pronto")
@PrimaryKeyJoinColumn (name="id_item_entrada_produto_pronto")
public class ItemEntradaProdutoProntoBean extends ItemEntradaBean implements ItemEntradaProdutoPronto, Serializable {

	private static final long serialVersionUID = -8529447058342924613L;

	private BigDecimal rendimento;
	
	private List<ProdutoProntoNutriente> nutrientes = new ArrayList<ProdutoProntoNutriente>();
	
	// Stored with 14 digits of precision, 4 of them decimals.
	@Column(name="rendimento", precision = 14, scale = 4)
	public BigDecimal getRendimento() {
		return rendimento;
	}

	public void setRendimento(BigDecimal rendimento) {
		this.rendimento = rendimento;
	}

	// Only PERSIST cascades: nutrients are saved with a new item, but merging or removing the item
	// does not reach them. The nutrient's itemEntradaProdutoPronto field owns the link.
	@OneToMany(targetEntity=ProdutoProntoNutrienteBean.class, mappedBy="itemEntradaProdutoPronto", cascade = CascadeType.PERSIST )
	public List<ProdutoProntoNutriente> getNutrientes() {
		return nutrientes;
	}

	public void setNutrientes(List<ProdutoProntoNutriente> nutrientes) {
		this.nutrientes = nutrientes;
	}

	
	// Sets the back-reference as well as adding, since the owning side is what the mapping writes;
	// adding to the list alone would leave the link unset.
	public void addNutriente(ProdutoProntoNutriente produtoProntoNutriente){
		nutrientes.add(produtoProntoNutriente);
		produtoProntoNutriente.setItemEntradaProdutoPronto(this);			
	}
	
}
