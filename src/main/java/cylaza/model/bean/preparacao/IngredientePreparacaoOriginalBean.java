/*
 * Standalone JPA entity for the ingrediente_preparacao_original table: one ingredient of an
 * original preparation, with its kind, net quantity, absorption value, product and optional
 * substitute. Gross quantity is derived from the net quantity and the product's correction factor.
 * Cost is derived from the gross quantity, the product's average unit cost and its per-kilo
 * conversion factor. Both derived values are transient and are computed on each call from the
 * mapped state.
 */
package cylaza.model.bean.preparacao;

import base.util.Formatador;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

import cylaza.model.bean.insumo.ProdutoLocal;
import cylaza.model.bean.insumo.ProdutoLocalBean;

import cylaza_base.model.bean.IngredientePreparacaoType;
import cylaza_base.model.bean.Produto;

@Entity 
@Table(name = "ingrediente_preparacao_original")
public class IngredientePreparacaoOriginalBean implements IngredientePreparacaoOriginal, Serializable {
	private static final long serialVersionUID = 6721136245422223706L;
	private Long id;
	/**
	 * Net quantity starts at zero and absorption at one, so a new ingredient has quantity 0 and
	 * factor 1 until they are set.
	 */
	private BigDecimal quantidadeLiquida = BigDecimal.ZERO;
	private BigDecimal valorAbsorcao = BigDecimal.ONE;
	private IngredientePreparacaoType type;
	private Produto produto;
	private ProdutoLocal produtoSubstituto;
	private BigDecimal quantidadeSubstituto;
	private PreparacaoOriginal preparacao;

	public IngredientePreparacaoOriginalBean() {
		super();
		setQuantidadeLiquida(BigDecimal.ZERO);
	} 

	/**
	 * @param type
	 * @param produto
	 * @param quantidade
	 * @param substituto
	 * @param quantidadeSubstituta
	 */
	public IngredientePreparacaoOriginalBean(IngredientePreparacaoType type, ProdutoLocal produto, BigDecimal quantidade, ProdutoLocal substituto, BigDecimal quantidadeSubstituta){
		// The constructors chain from five arguments to two to none, so the zero default is set
		// first and then replaced by quantidade.
		this(type, quantidade);
		this.setProduto(produto);		
		this.setProdutoSubstituto(substituto);
		this.setQuantidadeSubstituto(quantidadeSubstituta);		
	}

	/**
	 * @param type
	 * @param quantidade
	 */
	public IngredientePreparacaoOriginalBean(IngredientePreparacaoType type, BigDecimal quantidade){
		this();
		this.setQuantidadeLiquida(quantidade);
		this.setTipo(type);
	}
		
	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "id")
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}	
	
	@Enumerated(EnumType.STRING)
	@Column(name = "tipo")
	public IngredientePreparacaoType getTipo() {
		return type;
	}

	public void setTipo(IngredientePreparacaoType type) {
		this.type = type;
	}
	
	@Transient
	public BigDecimal getQuantidadeBruta(){
		// Net quantity times the correction factor: 0.500 with a factor of 1.2 gives 0.6000. A
		// null produto or a null net quantity throws NullPointerException.
		return quantidadeLiquida.multiply(getProduto().getFatorCorrecao());
	}
		
	@Transient
	public String getQuantidadeBrutaFormatada(){
		return Formatador.formatar3Casas(getQuantidadeBruta());
	}
	
	/**
	 * The column name keeps the camel-case spelling, unlike the underscored names of the other
	 * columns.
	 */
	@Column(name = "quantidadeLiquida", scale = 3)
	public BigDecimal getQuantidadeLiquida() {
		return this.quantidadeLiquida;
	}
	
	public void setQuantidadeLiquida(BigDecimal quantidade) {
		this.quantidadeLiquida = quantidade;
	}
	
	@Transient
	public BigDecimal getCusto(){
		// Gross quantity times average unit cost times the per-kilo conversion, then
		// Formatador.scale: gross 0.6000, cost 10 and conversion 1 give 6.0000 before scaling. The
		// cast requires produto to be a ProdutoLocal.
		BigDecimal ret = getQuantidadeBruta().multiply(((ProdutoLocal) this.produto).getCustoUnitarioMedio());
		ret = ret.multiply(produto.getFatorConversaoQuilo());
		return Formatador.scale(ret);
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
	
	public void setPreparacao(PreparacaoOriginal preparacao) {
		this.preparacao = preparacao;
	}

	@ManyToOne(targetEntity = PreparacaoOriginalBean.class)
	@JoinColumn(name="id_preparacao")
	public PreparacaoOriginal getPreparacao() {
		return preparacao;
	}

	@Override
	@Column(name = "valor_absorcao")
	public BigDecimal getValorAbsorcao() {
		return valorAbsorcao;
	}

	@Override
	public void setValorAbsorcao(BigDecimal valorAbsorcao) {
		this.valorAbsorcao = valorAbsorcao;
	}
	
}
