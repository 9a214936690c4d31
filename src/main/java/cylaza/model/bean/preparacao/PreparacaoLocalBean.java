/*
 * Entity for a local preparação, stored in the preparacao table, joined to its InsumoLocalBean row
 * by id_preparacao and linked one-to-one to the PreparacaoOriginal it comes from. It owns a list
 * of ingredients that the add and remove methods keep bidirectional, and it derives its costs from
 * that list. getCusto sums the ingredient costs and getPesoTotalEmQuilos sums their weight in
 * kilos; the per-person, per-kilo and average figures divide or multiply these two. Most derived
 * results are rounded half up to two decimals, and the Formatado getters pass them to Formatador
 * for display.
 */
package cylaza.model.bean.preparacao;

import base.exception.SisubwebSysException;
import base.util.Formatador;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.PrimaryKeyJoinColumn;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.Cascade;

import cylaza.model.bean.InsumoLocal;
import cylaza.model.bean.InsumoLocalBean;
import cylaza.model.bean.insumo.ItemProduto;
import cylaza.model.bean.insumo.PreparacaoLocal;

import cylaza_base.exceptions.MetodoNaoDeveriaTerSidoEnvocadoException;
import cylaza_base.model.bean.GrupoProduto;
import cylaza_base.model.bean.IngredientePreparacao;
import cylaza_base.model.bean.TipoInsumo;

@Entity
@Table(name = "preparacao")
@PrimaryKeyJoinColumn(name = "id_preparacao")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class PreparacaoLocalBean extends InsumoLocalBean implements PreparacaoLocal, InsumoLocal, Serializable {

  private static final long serialVersionUID = -648026254043667289L;

  private BigDecimal rendimento = BigDecimal.ONE;

  private String modoPreparo;

  private String equipamentosNecessarios;

  private String observacoes;

  private String sugestoesAcompanhamento;

  /**
   * Holds IngredientePreparacaoLocalBean instances; the add and remove methods cast to that class,
   * so any other implementation fails there with ClassCastException.
   */
  private List<IngredientePreparacao> ingredientesPreparacao = new ArrayList<IngredientePreparacao>();

  private PreparacaoOriginal preparacaoOriginal;

  /**
   * Stored average yield; null means nothing is stored, and getRendimentoMedio then derives a
   * value from rendimento and the weight.
   */
  private BigDecimal rendimentoMedio;

  private boolean modoConvencional;

  private boolean fornoCombinado;

  private String nutricionistaCadastro;

  private String nutricionistaAprovacao;

  /**
   * Every operation cascades to the ingredients, and DELETE_ORPHAN deletes an ingredient whose
   * entry is dropped from this list.
   */
  @OneToMany(targetEntity = IngredientePreparacaoLocalBean.class, cascade = CascadeType.ALL, mappedBy = "preparacao")
  @Cascade(value = { org.hibernate.annotations.CascadeType.DELETE_ORPHAN })
  public List<IngredientePreparacao> getIngredientesPreparacao() {
    return ingredientesPreparacao;
  }

  public void setIngredientesPreparacao(List<IngredientePreparacao> itemPreparacoes) {
    this.ingredientesPreparacao = itemPreparacoes;
  }

  /**
   * Sets the ingredient's back-reference before adding it, because the mapping is owned by the
   * ingredient's preparacao side, which writes the foreign key; without the back-reference the
   * ingredient would not be linked when saved.
   */
  public void addIngredientePreparacao(IngredientePreparacao itemPreparacao) {
    ((IngredientePreparacaoLocalBean) itemPreparacao).setPreparacao(this);
    getIngredientesPreparacao().add(itemPreparacao);
  }

  public void removeIngredientePreparacao(IngredientePreparacao ingredientePreparacao) {
    // Uses the list's equals-based remove, which drops one matching entry; when nothing matches,
    // SisubwebSysException is thrown and the back-reference is left as it was.
    boolean remove = getIngredientesPreparacao().remove(ingredientePreparacao);

    if (!remove) {
      throw new SisubwebSysException("ItemPreparacaoBean not found...");
    }
    ((IngredientePreparacaoLocalBean) ingredientePreparacao).setPreparacao(null);
  }

  @Override
  @Transient
  public String getNome() {
    return getDescricao();
  }

  @Override
  public void setNome(String nome) {
    setDescricao(nome);
  }

  @Override
  @Column(name = "rendimento")
  public BigDecimal getRendimento() {
    // Rounds half up to two decimals on every read, including the read Hibernate makes to write
    // the column, so a yield set as 2.345 is saved as 2.35; getCustoPorPessoa divides by the
    // unrounded field instead.
    return rendimento.setScale(2, RoundingMode.HALF_UP);
  }

  public void setRendimento(BigDecimal rendimento) {
    this.rendimento = rendimento;
  }

  @Override
  @Column(name = "modo_preparo")
  public String getModoPreparo() {
    return modoPreparo;
  }

  public void setModoPreparo(String modoPreparo) {
    this.modoPreparo = modoPreparo;
  }

  @Column(name = "equipamentos_necessarios")
  @Override
  public String getEquipamentosNecessarios() {
    return equipamentosNecessarios;
  }

  @Column(name = "observacoes")
  @Override
  public String getObservacoes() {
    return observacoes;
  }

  @Column(name = "sugestoes_acompanhamento")
  @Override
  public String getSugestoesAcompanhamento() {
    return sugestoesAcompanhamento;
  }

  public void setEquipamentosNecessarios(String equipamentosNecessarios) {
    this.equipamentosNecessarios = equipamentosNecessarios;
  }

  public void setObservacoes(String observacoes) {
    this.observacoes = observacoes;
  }

  public void setSugestoesAcompanhamento(String sugestoes) {
    this.sugestoesAcompanhamento = sugestoes;
  }

  @Override
  @Transient
  public BigDecimal getCusto() {
    BigDecimal ret = BigDecimal.ZERO;
    // The running total starts as zero adjusted by Formatador.scale. Each ingredient cost is added
    // unrounded and only the final sum is rounded, so 1.004 + 1.004 gives 2.01 rather than 2.00,
    // and an empty list gives 0.00.
    ret = Formatador.scale(ret, 10);
    for (IngredientePreparacao itemPreparacao : getIngredientesPreparacao()) {
      ret = ret.add(itemPreparacao.getCusto());
    }
    return ret.setScale(2, RoundingMode.HALF_UP);
  }

  /**
   * The quotient is rounded half up and keeps the dividend's two decimals, so 10.00 / 3 = 3.33. A
   * zero rendimento throws ArithmeticException.
   */
  @Override
  @Transient
  public BigDecimal getCustoPorPessoa() {
    BigDecimal total = getCusto().divide(rendimento, BigDecimal.ROUND_HALF_UP);
    return total.setScale(2, RoundingMode.HALF_UP);
  }

  @Override
  @Transient
  public BigDecimal getCustoDosIngredientesPorQuilo() {
    // getPesoTotalEmQuilos never returns zero, so this division cannot fail; the quotient keeps
    // getCusto's two decimals, e.g. 10.00 / 3.50 = 2.86.
    BigDecimal total = getCusto().divide(getPesoTotalEmQuilos(), BigDecimal.ROUND_HALF_UP);
    return total.setScale(2, RoundingMode.HALF_UP);
  }

  @Override
  @Transient
  public BigDecimal getPesoTotalEmQuilos() {
    BigDecimal total = BigDecimal.ZERO;
    for (IngredientePreparacao ingrediente : getIngredientesPreparacao()) {
      // Each ingredient contributes its gross quantity times its product's kilo conversion factor,
      // so 3 × 0.5 plus 2 × 1.0 gives 3.50; neither value may be null.
      total = total.add(ingrediente.getQuantidadeBruta().multiply(ingrediente.getProduto().getFatorConversaoQuilo()));
    }
    // A zero or negative total, including the one from an empty list, is reported as 1. Callers
    // that divide by the weight therefore never divide by zero and simply get the undivided value.
    if (total.compareTo(BigDecimal.ZERO) > 0) {
      return total.setScale(2, RoundingMode.HALF_UP);
    } else {
      return BigDecimal.ONE;
    }
  }

  @Transient
  public ItemProduto getItemProduto() {
    // Returns null when the inherited itemProdutos set is null or empty; with several elements,
    // the set's iteration order decides which one is returned.
    if (getItemProdutos() == null || getItemProdutos().isEmpty()) {
      return null;
    }
    Set<ItemProduto> itemProdutos = getItemProdutos();
    return itemProdutos.iterator().next();
  }

  @Transient
  public BigDecimal getCustoUnitarioMedio() {
    // Returns null without an item product. A zero unit price falls back to the ingredient cost
    // per kilo; any other price is used itself, rounded to two decimals.
    if (getItemProduto() == null) {
      return null;
    }
    BigDecimal precoUnitario = getItemProduto().getPrecoUnitario();
    if (precoUnitario.compareTo(BigDecimal.ZERO) == 0) {
      return getCustoDosIngredientesPorQuilo();
    } else {
      return precoUnitario.setScale(2, RoundingMode.HALF_UP);
    }
  }

  @Override
  @Transient
  public BigDecimal getCustoMedioDaPreparacao() {
    // Needs an item product, since getCustoUnitarioMedio returns null without one; the result is
    // cost per kilo times weight, e.g. 2.86 × 3.50 = 10.01.
    BigDecimal custoUnitarioMedio = getCustoUnitarioMedio();
    custoUnitarioMedio = custoUnitarioMedio.setScale(2, RoundingMode.HALF_UP);
    return custoUnitarioMedio.multiply(getPesoTotalEmQuilos()).setScale(2, RoundingMode.HALF_UP);
  }

  /**
   * Divides by rendimentoMedio × kilos. Without a stored rendimentoMedio that product returns to
   * rendimento (4.00 × 2.50 = 10.00). Rounding half up keeps the dividend's scale.
   */
  @Override
  @Transient
  public BigDecimal getCustoMedioDaPreparacaoPorPessoa() {
    BigDecimal total = getCustoMedioDaPreparacao().divide(getRendimentoMedio().multiply(getPesoTotalEmQuilos()), BigDecimal.ROUND_HALF_UP);
    return total.setScale(2, RoundingMode.HALF_UP);
  }

  @Transient
  public TipoInsumo getTipoInsumo() {
    return TipoInsumo.PREPARACAO;
  }

  @OneToOne(targetEntity = PreparacaoOriginalBean.class, optional = false)
  @JoinColumn(name = "id_preparacao_original")
  public PreparacaoOriginal getPreparacaoOriginal() {
    return preparacaoOriginal;
  }

  @Override
  public void setPreparacaoOriginal(PreparacaoOriginal preparacaoOriginal) {
    this.preparacaoOriginal = preparacaoOriginal;
  }

  @Column(name = "rendimento_medio")
  public BigDecimal getRendimentoMedioRaw() {
    return rendimentoMedio;
  }

  public void setRendimentoMedioRaw(BigDecimal rendimentoMedioRaw) {
    this.rendimentoMedio = rendimentoMedioRaw;
  }

  @Transient
  @Override
  public BigDecimal getRendimentoMedio() {
    // With no stored value the result comes from the division, e.g. 10.00 over 3.00 kg gives 3.33;
    // a stored value is only rounded, never recomputed.
    if (getRendimentoMedioRaw() == null) {
      // Sem valor gravado, calcula o rendimento por quilo
      BigDecimal rend = getRendimento();
      BigDecimal total = rend.divide(getPesoTotalEmQuilos(), BigDecimal.ROUND_HALF_UP);
      return total.setScale(2, RoundingMode.HALF_UP);
    } else {

      BigDecimal result = getRendimentoMedioRaw();
      return result.setScale(2, RoundingMode.HALF_UP);
    }
  }

  @Transient
  @Override
  public BigDecimal getRendimentoMedioPessoaPorPrearacao() {
    // Multiplies back to a per-preparação figure; after the rounding in getRendimentoMedio this
    // can drift from rendimento, as 3.33 × 3.00 = 9.99 for a yield of 10.00.
    return getRendimentoMedio().multiply(getPesoTotalEmQuilos()).setScale(2, RoundingMode.HALF_UP);
  }

  @Transient
  public void setRendimentoMedio(BigDecimal rendimentoMedio) {
    this.rendimentoMedio = rendimentoMedio;
  }

  @Override
  @Transient
  public GrupoProduto getGrupoProdutoMaiorNivel() {
    return this.grupoProdutoMaiorNivel(grupoProduto);
  }

  /**
   * Climbs the parent chain to the ancestor two levels below the root. With root R, child A,
   * grandchild B and great-grandchild C, starting at C returns B, while B, A and R each return
   * themselves; grupoProduto must not be null.
   */
  private GrupoProduto grupoProdutoMaiorNivel(GrupoProduto grupo) {
    GrupoProduto gp = grupo.getGrupoPai();
    if (gp == null || gp.getGrupoPai() == null) {
      return grupo;
    }
    if (gp.getGrupoPai().getGrupoPai() == null) {
      return grupo;
    }
    return this.grupoProdutoMaiorNivel(gp);
  }

  @Transient
  @Override
  public BigDecimal getFatorCorrecao() {
    // Always throws, naming this class, and setFatorCorrecao below discards its argument, so this
    // class never holds a correction factor.
    throw new MetodoNaoDeveriaTerSidoEnvocadoException(getClass().getName());
  }

  public void setFatorCorrecao(BigDecimal fatorCorrecao) {
    return;
  }

  @Column(name = "nutricionista_cadastro")
  public String getNutricionistaCadastro() {
    return nutricionistaCadastro;
  }

  public void setNutricionistaCadastro(String nutricionistaCadastro) {
    this.nutricionistaCadastro = nutricionistaCadastro;
  }

  @Column(name = "nutricionista_aprovacao")
  public String getNutricionistaAprovacao() {
    return nutricionistaAprovacao;
  }

  public void setNutricionistaAprovacao(String nutricionistaAprovacao) {
    this.nutricionistaAprovacao = nutricionistaAprovacao;
  }

  // Se modoConvencional for true, utiliza-se o modo convencional para preparar da receita.
  @Column(name = "modo_convencional")
  public boolean isModoConvencional() {
    return modoConvencional;
  }

  public void setModoConvencional(boolean modoConvencional) {
    this.modoConvencional = modoConvencional;
  }

  // Se a receita deve ser preparada num forno combinado o valor será true.
  @Column(name = "forno_combinado")
  public boolean isFornoCombinado() {
    return fornoCombinado;
  }

  public void setFornoCombinado(boolean fornoCombinado) {
    this.fornoCombinado = fornoCombinado;
  }

  /*
   * FORMATADORES
   */

  @Override
  @Transient
  public String getCustoFormatado() {
    // Each Formatado getter recomputes its value from the ingredients on every call and formats it
    // with Formatador.formatar4Casas.
    return Formatador.formatar4Casas(this.getCusto());
  }

  @Override
  @Transient
  public String getCustoPorPessoaFormatado() {
    return Formatador.formatar4Casas(this.getCustoPorPessoa());
  }

  @Override
  @Transient
  public String getCustoUnitarioMedioFormatado() {
    return Formatador.formatar4Casas(this.getCustoUnitarioMedio());
  }

  @Override
  @Transient
  public String getCustoMedioDaPreparacaoFormatado() {
    return Formatador.formatar4Casas(this.getCustoMedioDaPreparacao());
  }

  @Override
  @Transient
  public String getCustoMedioDaPreparacaoPorPessoaFormatado() {
    return Formatador.formatar4Casas(this.getCustoMedioDaPreparacaoPorPessoa());
  }

}
