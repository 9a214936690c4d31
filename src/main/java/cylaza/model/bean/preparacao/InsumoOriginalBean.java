/*
 * Abstract JPA base entity for an original insumo, stored in the insumo_original table with JOINED
 * inheritance, so each subclass such as PreparacaoOriginalBean keeps its own columns in a table
 * joined by primary key. The mapping annotations sit on the getters, so Hibernate reads and writes
 * state through these accessors, and getter/setter pairs marked @Transient are left out of the
 * table. Derived values (getSiafi, getProduto, getTipoInsumo) are computed on each call from the
 * mapped state; getTipoInsumo answers PRODUTO here and subclasses may override it.
 */
package cylaza.model.bean.preparacao;

import java.math.BigDecimal;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;

import cylaza.model.bean.insumo.ItemProduto;

import cylaza_base.model.bean.Ceafa;
import cylaza_base.model.bean.CeafaBean;
import cylaza_base.model.bean.ContemGluten;
import cylaza_base.model.bean.GrupoProduto;
import cylaza_base.model.bean.GrupoProdutoBean;
import cylaza_base.model.bean.Siafi;
import cylaza_base.model.bean.TipoInsumo;
import cylaza_base.model.bean.UnidadeMedida;
import cylaza_base.model.bean.UnidadeMedidaBean;

@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "insumo_original")
public abstract class InsumoOriginalBean implements InsumoOriginal {

  /**
   * Generated from a database sequence when the entity is persisted; until then it is null, which
   * is also what toString prints for a new instance.
   */
  private Long id;
  protected String descricao;
  protected GrupoProduto grupoProduto;
  private UnidadeMedida unidadeMedida;
  private Integer minimo;
  private Integer operacional;
  private Integer validade;
  /**
   * Transient selection flag that is never written to the table; every new or loaded instance
   * starts unselected.
   */
  private boolean selecionado = false;
  private Ceafa ceafa;
  /**
   * Starts at zero rather than null, so a new instance has a cost before one is set; a null read
   * from the column would replace it through the setter.
   */
  private BigDecimal custoUnitarioMedio = BigDecimal.ZERO;
  private BigDecimal fatorConversaoQuilo;
  private BigDecimal porcao;
  private ContemGluten contemGluten;

  public InsumoOriginalBean() {

  }

  public InsumoOriginalBean(Set<ItemProduto> itemProdutos) {
  }

  @Override
  @Id
  @GeneratedValue(strategy = GenerationType.SEQUENCE)
  @Column(name = "id_insumo")
  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  @Override
  @Column(name = "descricao", length = 45, nullable = false)
  public String getDescricao() {
    return descricao;
  }

  public void setDescricao(String descricao) {
    this.descricao = descricao;
  }

  @Override
  @ManyToOne(targetEntity = GrupoProdutoBean.class)
  @JoinColumn(name = "id_grupo_produto", nullable = false)
  public GrupoProduto getGrupoProduto() {
    return grupoProduto;
  }

  public void setGrupoProduto(GrupoProduto grupoProduto) {
    this.grupoProduto = grupoProduto;
  }

  @Override
  @Transient
  public Siafi getSiafi() {
    // Resolves the Siafi through the product group's getRoot on each call, so a grupoProduto must
    // be set first; nothing is stored for it.
    return getGrupoProduto().getRoot();
  }

  @Override
  @ManyToOne(targetEntity = UnidadeMedidaBean.class)
  @JoinColumn(name = "id_unidade_medida", nullable = false)
  public UnidadeMedida getUnidadeMedida() {
    return unidadeMedida;
  }

  public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
    this.unidadeMedida = unidadeMedida;
  }

  @Override
  @Column(name = "minimo", length = 8)
  public Integer getMinimo() {
    return minimo;
  }

  public void setMinimo(Integer minimo) {
    this.minimo = minimo;
  }

  @Override
  @Column(name = "operacional", length = 8, scale = 2)
  public Integer getOperacional() {
    return operacional;
  }

  public void setOperacional(Integer operacional) {
    this.operacional = operacional;
  }

  @Override
  public String toString() {
    // Prints the id only, under the label idProduto; every other field is left out.
    return new ToStringBuilder(this).append("idProduto", getId()).toString();
  }

  @Column(name = "validade")
  public Integer getValidade() {
    return validade;
  }

  public void setValidade(Integer validade) {
    this.validade = validade;
  }

  @Transient
  public String getProduto() {
    // Alias for descricao: getProduto and setProduto read and write the same mapped value and add
    // no column of their own.
    return getDescricao();
  }

  public void setProduto(String produto) {
    setDescricao(produto);
  }

  @Transient
  public boolean isSelecionado() {
    return selecionado;
  }

  public void setSelecionado(boolean selecionado) {
    this.selecionado = selecionado;
  }

  /**
   * Loaded with a join in the same query as the insumo instead of a separate select; unlike
   * grupoProduto and unidadeMedida, this join column may be null.
   */
  @ManyToOne(targetEntity = CeafaBean.class)
  @JoinColumn(name = "id_ceafa")
  @Fetch(value = FetchMode.JOIN)
  public Ceafa getCeafa() {
    return ceafa;
  }

  public void setCeafa(Ceafa ceafa) {
    this.ceafa = ceafa;
  }

  @Column(name = "fator_conversao_quilo", length = 8, scale = 4)
  public BigDecimal getFatorConversaoQuilo() {
    return fatorConversaoQuilo;
  }

  public void setFatorConversaoQuilo(BigDecimal fatorConversaoQuilo) {
    this.fatorConversaoQuilo = fatorConversaoQuilo;
  }

  @Column(name = "porcao", length = 8, scale = 2)
  public BigDecimal getPorcao() {
    return porcao;
  }

  public void setPorcao(BigDecimal porcao) {
    this.porcao = porcao;
  }

  @Enumerated(EnumType.STRING)
  @Column(name = "contem_gluten")
  public ContemGluten getContemGluten() {
    return contemGluten;
  }

  public void setContemGluten(ContemGluten contemGluten) {
    this.contemGluten = contemGluten;
  }

  @Transient
  public TipoInsumo getTipoInsumo() {
    // Fixed PRODUTO for this base class; PreparacaoOriginalBean overrides it with PREPARACAO.
    return TipoInsumo.PRODUTO;
  }

  @Column(name = "custo_unitario_medio", length = 8, scale = 2)
  public BigDecimal getCustoUnitarioMedio() {
    return custoUnitarioMedio;
  }

  public void setCustoUnitarioMedio(BigDecimal custoUnitarioMedio) {
    this.custoUnitarioMedio = custoUnitarioMedio;
  }

}
