/*
 * Mapped superclass that adds the product, the substitute product with its quantity, and the
 * owning preparation to IngredientePreparacaoBean for local preparation ingredients; its mapped
 * columns land in each subclass entity's table. It also derives the ingredient cost from the gross
 * quantity and the product's average unit cost. The preparation is transient here, so a subclass
 * must map it if it is to be stored.
 */
package cylaza.model.bean.preparacao;

import base.util.Formatador;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MappedSuperclass;
import javax.persistence.Transient;

import cylaza.model.bean.insumo.IngredientePreparacaoLocal;
import cylaza.model.bean.insumo.PreparacaoLocal;
import cylaza.model.bean.insumo.ProdutoLocal;
import cylaza.model.bean.insumo.ProdutoLocalBean;

import cylaza_base.model.bean.IngredientePreparacaoBean;
import cylaza_base.model.bean.IngredientePreparacaoType;
import cylaza_base.model.bean.Preparacao;
import cylaza_base.model.bean.Produto;

/*
 * Base abstrata dos ingredientes de preparação locais, com produto,
 * produto substituto e preparação.
 */
@MappedSuperclass
public abstract class IngredientePreparacaoLocalBaseBean extends IngredientePreparacaoBean implements IngredientePreparacaoLocal {
	private static final long serialVersionUID = -666174627536193110L;
	private Produto produto;
	private ProdutoLocal produtoSubstituto;
	private BigDecimal quantidadeSubstituto;
	private PreparacaoLocal preparacao;

	public IngredientePreparacaoLocalBaseBean() {
		super();
	} 

	/**
	 * @param type
	 * @param quantidade
	 */
	public IngredientePreparacaoLocalBaseBean(IngredientePreparacaoType type, BigDecimal quantidade){
		super(type, quantidade);
	}		
			
	@Transient
	public BigDecimal getCusto(){
		// The inherited gross quantity goes through Formatador.scale with 10 before the multiply.
		// The cast requires produto to be a ProdutoLocal or it throws ClassCastException, and a
		// null produto throws NullPointerException.
		BigDecimal ret = Formatador.scale(getQuantidadeBruta(), 10);
		ret = ret.multiply(((ProdutoLocal) this.produto).getCustoUnitarioMedio());
		return ret;
	}

	@Transient
	public String getCustoFormatado(){
		// Computes the cost again on every call, so the same preconditions as getCusto apply.
		return Formatador.formatar4Casas(getCusto());
	}

	@ManyToOne(targetEntity = ProdutoLocalBean.class)
	@JoinColumn(name = "id_produto")
	public Produto getProduto() {
		return this.produto;
	}

	public void setProduto(Produto produto) {
		this.produto = produto;
	}
	
	@ManyToOne(targetEntity = ProdutoLocalBean.class)
	@JoinColumn(name="id_produto_substituto")
	public ProdutoLocal getProdutoSubstituto() {
		return produtoSubstituto;
	}

	public void setProdutoSubstituto(ProdutoLocal produtoSubstituto) {
		this.produtoSubstituto = produtoSubstituto;
	}

	@Column(name = "quantidade_substituto", length = 8, scale = 2)
	public BigDecimal getQuantidadeSubstituto() {
		return quantidadeSubstituto;
	}

	public void setQuantidadeSubstituto(BigDecimal quantidadeSubstituta) {
		// Stores the result of Formatador.scale, not the argument itself.
		this.quantidadeSubstituto = Formatador.scale(quantidadeSubstituta);
	}
		
	@Transient
	public Preparacao getPreparacao() {
		return preparacao;
	}
	
	public void setPreparacao(PreparacaoLocal preparacao) {
		this.preparacao = preparacao;
	}			
	
}
