/*
 * Defines the persistent fields and cost calculations shared by the copy and planned preparation
 * entities. JPA reads and writes each field through its getter and setter, because the mappings
 * sit on the getters. The ingredient list is created lazily here and marked transient, and each
 * subclass maps it to its own ingredient type. getCusto sums the ingredient costs. The other cost
 * figures divide or multiply that sum by rendimento, by getPesoTotalEmQuilos, or by
 * getRendimentoMedio, which both subclasses shown define. The *Formatado getters pass those
 * results to Formatador.formatar4Casas.
 */
package cylaza.model.bean.planejamento;

import base.exception.SisubwebSysException;
import base.util.Formatador;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MappedSuperclass;
import javax.persistence.Transient;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;

import cylaza.model.bean.insumo.ItemProduto;
import cylaza.model.bean.insumo.PreparacaoLocal;
import cylaza.model.bean.preparacao.IngredientePreparacaoLocalBean;

import cylaza_base.model.bean.Ceafa;
import cylaza_base.model.bean.CeafaBean;
import cylaza_base.model.bean.ContemGluten;
import cylaza_base.model.bean.GrupoProduto;
import cylaza_base.model.bean.GrupoProdutoBean;
import cylaza_base.model.bean.IngredientePreparacao;
import cylaza_base.model.bean.Siafi;
import cylaza_base.model.bean.TipoInsumo;
import cylaza_base.model.bean.UnidadeMedida;
import cylaza_base.model.bean.UnidadeMedidaBean;

/**
 * As a mapped superclass it has no table of its own, so each concrete subclass gets these columns
 * in its own table.
 */
@MappedSuperclass
public abstract class PreparacaoLocalBaseBean implements PreparacaoLocal, Serializable {
	
	private static final long serialVersionUID = 6921994721528387996L;
	private Long id;
	protected String descricao;
	protected GrupoProduto grupoProduto;
	private UnidadeMedida unidadeMedida;
	/**
	 * Starts at one, so getCustoPorPessoa divides by 1 until a value is set. A zero makes that
	 * division throw ArithmeticException, and a null throws NullPointerException.
	 */
	private BigDecimal rendimento = BigDecimal.ONE;
	private String modoPreparo;
	private String observacoes;
	private String equipamentosNecessarios;
	private String sugestoesAcompanhamento;
	private BigDecimal porcao;
	private ContemGluten contemGluten;
	private Ceafa ceafa;
	private boolean selecionado = false;
	private boolean modoConvencional;
	private boolean fornoCombinado;
	private BigDecimal fatorConversaoQuilo;
	private Integer minimo;
	/**
	 * Starts at zero, so getCustoMedioDaPreparacao gives zero on a new object instead of failing.
	 */
	private BigDecimal custoUnitarioMedio = BigDecimal.ZERO;
	private Integer operacional;
	private String nutricionistaCadastro;
	private String nutricionistaAprovacao;
	/**
	 * Stays null until the first getIngredientesPreparacao call, unless a list is set.
	 */
	private List<IngredientePreparacao> ingredientesPreparacao;
	
	@Id @GeneratedValue(strategy=GenerationType.SEQUENCE) @Column(name="id_preparacao")
	public Long getId() {
		return id;
	}
	
	public void setId(Long id) {
		this.id = id;
	}
	
	@Column(name="descricao", length=45, nullable=false) 
	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	@ManyToOne(targetEntity=GrupoProdutoBean.class) @JoinColumn(name="id_grupo_produto", nullable=false) 
	public GrupoProduto getGrupoProduto() {
		return grupoProduto;
	}

	public void setGrupoProduto(GrupoProduto grupo) {
		this.grupoProduto = grupo;
	}

	@ManyToOne(targetEntity=UnidadeMedidaBean.class)
	@JoinColumn(name="id_unidade_medida", nullable=false) 
	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		this.unidadeMedida = unidadeMedida;
	}

	@Column(name="rendimento")
	public BigDecimal getRendimento() {
		return rendimento;
	}

	public void setRendimento(BigDecimal rendimento) {
		this.rendimento = rendimento;
	}

	@Column(name="modo_preparo")
	public String getModoPreparo() {
		return modoPreparo;
	}

	public void setModoPreparo(String modoPreparo) {
		this.modoPreparo = modoPreparo;
	}
	
	@Column(name="observacoes")
	public String getObservacoes() {
		return observacoes;
	}

	public void setObservacoes(String observacoes) {
		this.observacoes = observacoes;
	}

	@Column(name="equipamentos_necessarios")
	public String getEquipamentosNecessarios() {
		return equipamentosNecessarios;
	}

	public void setEquipamentosNecessarios(String equipamentosNecessarios) {
		this.equipamentosNecessarios = equipamentosNecessarios;
	}

	@Column(name="sugestoes_acompanhamento")
	public String getSugestoesAcompanhamento() {
		return sugestoesAcompanhamento;
	}

	public void setSugestoesAcompanhamento(String sugestoesAcompanhamentos) {
		this.sugestoesAcompanhamento = sugestoesAcompanhamentos;
	}

	@Transient
	public List<IngredientePreparacao> getIngredientesPreparacao() {
		// Creating the list on demand lets the add and remove methods and every cost loop work
		// without a null check. Setting null brings back an empty list on the next read.
		if (this.ingredientesPreparacao == null) {
			this.ingredientesPreparacao = new ArrayList<IngredientePreparacao>();
		}
		return this.ingredientesPreparacao;
	}

	public void setIngredientesPreparacao(List<IngredientePreparacao> itemPreparacoes) {
		this.ingredientesPreparacao = itemPreparacoes;
	}
	
	public void removeIngredientePreparacao(IngredientePreparacao itemPreparacao) {
		// List.remove finds the item by the ingredient's own equals. An item not in the list
		// throws before its back-reference is touched.
		boolean remove = this.getIngredientesPreparacao().remove(itemPreparacao);
		if (!remove) {
			throw new SisubwebSysException("ItemPreparacaoBean not found...");
		}
		((IngredientePreparacaoLocalBean) itemPreparacao).setPreparacao(null);
	}
	
	@Column(name="porcao", length=8, scale=2)
	public BigDecimal getPorcao() {
		return porcao;
	}

	public void setPorcao(BigDecimal porcao) {
		this.porcao = porcao;
	}
	
	@Enumerated(EnumType.STRING) @Column(name="contem_gluten")
	public ContemGluten getContemGluten() {
		return contemGluten;
	}

	public void setContemGluten(ContemGluten contemGluten) {
		this.contemGluten = contemGluten;
	}

	@Column(name="fator_conversao_quilo", length=8, scale=4)
	public BigDecimal getFatorConversaoQuilo() {
		return fatorConversaoQuilo;
	}

	public void setFatorConversaoQuilo(BigDecimal fatorConversaoQuilo) {
		this.fatorConversaoQuilo = fatorConversaoQuilo;
	}

	@ManyToOne(targetEntity=CeafaBean.class) @JoinColumn(name="id_ceafa") @Fetch(FetchMode.JOIN)
	public Ceafa getCeafa() {
		return ceafa;
	}

	public void setCeafa(Ceafa ceafa) {
		this.ceafa = ceafa;
	}
	
	@Transient
	public boolean isSelecionado() {
		return selecionado;
	}

	public void setSelecionado(boolean selecionado) {
		this.selecionado = selecionado;
	}

	@Transient
	public BigDecimal getCusto() {
		BigDecimal ret = BigDecimal.ZERO;
		// BigDecimal.add keeps the larger of the two scales, so the sum has at least the scale of
		// this start value and of each ingredient cost.
		ret = Formatador.scale(ret, 10);
		if (this.getIngredientesPreparacao() != null) {
			for (IngredientePreparacao itemPreparacao : this.getIngredientesPreparacao()) {
				ret = ret.add(itemPreparacao.getCusto());
			}
		}
		return ret;
	}
	
	@Transient
	public BigDecimal getCustoPorPessoa() {
		// The quotient keeps the scale of getCusto(). For example, a cost of 12.50 with rendimento 5
		// gives 2.50.
		return this.getCusto().divide(rendimento, BigDecimal.ROUND_HALF_UP);
	}
	
	@Transient
	public String getNome() {
		return this.getDescricao();
	}

	public void setNome(String nome) {
		this.setDescricao(nome);
	}

	@Transient
	public Siafi getSiafi() {
		// Needs grupoProduto to be set; the Siafi is taken from the root of that group.
		return this.getGrupoProduto().getRoot();
	}

	@Transient
	public TipoInsumo getTipoInsumo() {
		return TipoInsumo.PREPARACAO;
	}

	@Transient
	public String getProduto() {
		return this.getDescricao();
	}

	public void setProduto(String produto) {
		this.setDescricao(produto);
	}

	@Column(name="minimo", length=8)
	public Integer getMinimo() {
		return minimo;
	}

	public void setMinimo(Integer minimo) {
		this.minimo = minimo;
	}
	
	@Column(name="custo_unitario_medio", length=8, scale=2)
	public BigDecimal getCustoUnitarioMedio() {
		return custoUnitarioMedio;
	}

	public void setCustoUnitarioMedio(BigDecimal custoUnitarioMedio) {
		this.custoUnitarioMedio = custoUnitarioMedio;
	}
	
	@Column(name="operacional", length=8, scale=2)
	public Integer getOperacional() {
		return operacional;
	}

	public void setOperacional(Integer operacional) {
		this.operacional = operacional;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Only id is hashed, so every unsaved instance hashes to 31. Assigning an id later changes
		// the hash of an object already in a hash set.
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Comparing exact classes means a copy and a planned preparation with the same id are
		// never equal.
		if (getClass() != obj.getClass())
			return false;
		PreparacaoLocalBaseBean other = (PreparacaoLocalBaseBean) obj;
		// Two instances that both lack an id compare equal.
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		return true;
	}

	@Transient
	public BigDecimal getCustoDosIngredientesPorQuilo() {
		// A positive weight divides to four significant digits, so a cost of 10 over 3 kg gives
		// 3.333. A zero or negative weight returns 1 instead of dividing.
		if (this.getPesoTotalEmQuilos().compareTo(BigDecimal.ZERO)>0){
			return this.getCusto().divide(this.getPesoTotalEmQuilos(), new MathContext(4, RoundingMode.HALF_UP));
		} else return BigDecimal.ONE;
	}

	@Transient
	public BigDecimal getPesoTotalEmQuilos() {
		BigDecimal total = BigDecimal.ZERO;
		for (IngredientePreparacao ingrediente : this.getIngredientesPreparacao()) {
			// Each ingredient adds its gross quantity times its product's kilo factor, so 500 with
			// a factor of 0.001 adds 0.5. A null quantity or factor throws NullPointerException.
			total = total.add(ingrediente.getQuantidadeBruta().multiply(ingrediente.getProduto().getFatorConversaoQuilo()));
		}
		return total;
	}

	@Transient
	public BigDecimal getCustoMedioDaPreparacao() {
		BigDecimal custoUnitarioMedio = this.getCustoUnitarioMedio();
		// Fixing scale 10 first makes the product's scale 10 plus the weight's scale, so 2.50
		// becomes 2.5000000000 before the multiply.
		custoUnitarioMedio = custoUnitarioMedio.setScale(10, RoundingMode.HALF_UP);
		return custoUnitarioMedio.multiply(this.getPesoTotalEmQuilos());
	}

	@Transient
	public BigDecimal getCustoMedioDaPreparacaoPorPessoa() {
		// Divides by rendimento médio times the total weight, rounding half up at the dividend's
		// scale. For example, 12 over (2 × 1.5) gives 4. A zero total weight throws
		// ArithmeticException.
		return this.getCustoMedioDaPreparacao().divide(this.getRendimentoMedio().multiply(this.getPesoTotalEmQuilos()), BigDecimal.ROUND_HALF_UP);
	}

	@Transient
	public BigDecimal getRendimentoMedioPessoaPorPrearacao() {
		// This is the same product that getCustoMedioDaPreparacaoPorPessoa uses as its divisor.
		return this.getRendimentoMedio().multiply(this.getPesoTotalEmQuilos());
	}

	/**
	 * A copy has no stock article of its own, so there is none to return.
	 */
	@Transient
	public ItemProduto getItemProduto() {
		return null;
	}
	
	@Column(name="nutricionista_cadastro")
	public String getNutricionistaCadastro(){
		return nutricionistaCadastro;
	}
	
	public void setNutricionistaCadastro(String nutricionistaPreparacao){
		this.nutricionistaCadastro=nutricionistaPreparacao;
	}

	@Column(name="nutricionista_aprovacao")
	public String getNutricionistaAprovacao(){
		// Because the mapping reads this getter, a record with a cadastro name and no approver is
		// saved with this label in the nutricionista_aprovacao column.
		if (this.nutricionistaAprovacao==null && this.nutricionistaCadastro != null)
			return "Aprovado Automaticamente";
		return nutricionistaAprovacao;
	}
	
	public void setNutricionistaAprovacao(String nutricionistaPreparacao){
		this.nutricionistaAprovacao=nutricionistaPreparacao;
	}

	@Column(name="modo_convencional")
	public boolean isModoConvencional() {
		return modoConvencional;
	}

	public void setModoConvencional(boolean modoConvencional) {
		this.modoConvencional = modoConvencional;
	}

	@Column(name="forno_combinado")
	public boolean isFornoCombinado() {
		return fornoCombinado;
	}

	public void setFornoCombinado(boolean fornoCombinado) {
		this.fornoCombinado = fornoCombinado;
	}

	/**
	 * Each formatted getter throws whatever its underlying calculation throws, such as a zero
	 * divisor.
	 */
	@Transient
	public String getCustoPorPessoaFormatado() {
		return Formatador.formatar4Casas(this.getCustoPorPessoa());
	}

	@Transient
	public String getCustoFormatado() {
		return Formatador.formatar4Casas(this.getCusto());
	}

	@Transient
	public String getCustoUnitarioMedioFormatado() {
		return Formatador.formatar4Casas(this.getCustoUnitarioMedio());
	}

	@Transient
	public String getCustoMedioDaPreparacaoFormatado() {
		return Formatador.formatar4Casas(this.getCustoMedioDaPreparacao());
	}

	@Transient
	public String getCustoMedioDaPreparacaoPorPessoaFormatado() {
		return Formatador.formatar4Casas(this.getCustoMedioDaPreparacaoPorPessoa());
	}

}
