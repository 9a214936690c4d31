/*
 * Concrete entity for the ingrediente_preparacao table that builds on the local base bean and maps
 * its preparation as a many-to-one to PreparacaoLocalBean via id_preparacao.
 */
package cylaza.model.bean.preparacao;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import cylaza.model.bean.insumo.ProdutoLocal;

import cylaza_base.model.bean.IngredientePreparacaoType;
import cylaza_base.model.bean.Preparacao;

@Entity
@Table(name = "ingrediente_preparacao")
public class IngredientePreparacaoLocalBean extends IngredientePreparacaoLocalBaseBean implements Serializable{
	private static final long serialVersionUID = -5123127048751312704L;

	public IngredientePreparacaoLocalBean() {
		super();
		// Default kind for instances made with this constructor, including those the persistence
		// provider creates before filling in fields.
		setTipo(IngredientePreparacaoType.ESSENCIAL);
	}
	
	@Override
	@ManyToOne(targetEntity = PreparacaoLocalBean.class)
	@JoinColumn(name="id_preparacao")
	public Preparacao getPreparacao() {
		return super.getPreparacao();
	}
	
	public IngredientePreparacaoLocalBean(IngredientePreparacaoType type, ProdutoLocal produto, BigDecimal quantidade, ProdutoLocal substituto, BigDecimal quantidadeSubstituta) {
		// Calls the base two-argument constructor rather than this class's no-arg one, so the type
		// comes only from the argument and the ESSENCIAL default is not applied.
		super(type, quantidade);
		this.setProduto(produto);
		this.setProdutoSubstituto(substituto);
		this.setQuantidadeSubstituto(quantidadeSubstituta);
	}

	
}
