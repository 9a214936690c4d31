/*
 * Entity for an original preparação, stored in preparacao_original and joined by id_preparacao to
 * its insumo_original row through the JOINED inheritance of InsumoOriginalBean. It keeps a
 * bidirectional list of IngredientePreparacaoOriginal entries, maintained by the add and remove
 * methods, plus descriptive text columns. Unlike PreparacaoLocalBean it rounds nothing: getCusto
 * and getRendimento return values at whatever scale they carry, and getCustoPorPessoa divides one
 * by the other.
 */
package cylaza.model.bean.preparacao;

import base.exception.SisubwebSysException;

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
import javax.persistence.Transient;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.Cascade;

import cylaza_base.model.bean.IngredientePreparacao;
import cylaza_base.model.bean.TipoInsumo;

@Entity
@Table(name = "preparacao_original")
@PrimaryKeyJoinColumn(name = "id_preparacao")
@Cache(usage = CacheConcurrencyStrategy.NONSTRICT_READ_WRITE)
public class PreparacaoOriginalBean extends InsumoOriginalBean implements PreparacaoOriginal, Serializable {

  private static final long serialVersionUID = -648026254043667289L;

  /**
   * Defaults to one, so getCustoPorPessoa equals getCusto until a yield is set.
   */
  private BigDecimal rendimento = BigDecimal.ONE;

  private String modoPreparo;

  private String equipamentosNecessarios;

  private String observacoes;

  private String sugestoesAcompanhamento;

  /**
   * Holds IngredientePreparacaoOriginalBean instances; the add and remove methods cast to that
   * class, so any other implementation fails with ClassCastException.
   */
  private List<IngredientePreparacaoOriginal> ingredientesPreparacao = new ArrayList<IngredientePreparacaoOriginal>();

  /**
   * Every operation cascades to the ingredients, and DELETE_ORPHAN deletes an ingredient that is
   * removed from this list.
   */
  @OneToMany(targetEntity = IngredientePreparacaoOriginalBean.class, cascade = CascadeType.ALL, mappedBy = "preparacao")
  @Cascade(value = { org.hibernate.annotations.CascadeType.DELETE_ORPHAN })
  public List<IngredientePreparacaoOriginal> getIngredientesPreparacao() {
    return ingredientesPreparacao;
  }

  public void setIngredientesPreparacao(List<IngredientePreparacaoOriginal> itemPreparacoes) {
    this.ingredientesPreparacao = itemPreparacoes;
  }

  /**
   * Links the ingredient back to this preparação before adding it, because the ingredient side
   * owns the mapping and writes the foreign key.
   */
  public void addIngredientePreparacao(IngredientePreparacaoOriginal itemPreparacao) {
    ((IngredientePreparacaoOriginalBean) itemPreparacao).setPreparacao(this);
    getIngredientesPreparacao().add(itemPreparacao);
  }

  public void removeIngredientePreparacao(IngredientePreparacao ingredientePreparacao) {
    // Accepts the wider IngredientePreparacao type and removes one equal entry; when none matches
    // it throws SisubwebSysException before touching the back-reference.
    boolean remove = getIngredientesPreparacao().remove(ingredientePreparacao);

    if (!remove) {
      throw new SisubwebSysException("ItemPreparacaoBean not found...");
    }
    ((IngredientePreparacaoOriginalBean) ingredientePreparacao).setPreparacao(null);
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
    return rendimento;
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

  @Override
  @Transient
  public BigDecimal getCusto() {
    // An empty list gives zero, and the sum takes the largest scale among the ingredient costs,
    // e.g. 1.5 + 2.25 = 3.75.
    BigDecimal ret = BigDecimal.ZERO;
    for (IngredientePreparacaoOriginal itemPreparacao : getIngredientesPreparacao()) {
      ret = ret.add(itemPreparacao.getCusto());
    }
    return ret;
  }

  /**
   * Rounding half up keeps getCusto's scale, so 3.75 / 2 = 1.88 but 7 / 2 = 4. A zero
   * rendimento throws ArithmeticException.
   */
  @Override
  @Transient
  public BigDecimal getCustoPorPessoa() {
    return getCusto().divide(rendimento, BigDecimal.ROUND_HALF_UP);
  }

  @Override
  @Transient
  public TipoInsumo getTipoInsumo() {
    // Overrides the PRODUTO answer of InsumoOriginalBean.
    return TipoInsumo.PREPARACAO;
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

  /**
   * Discards its argument, since this class stores no correction factor.
   */
  public void setFatorCorrecao(BigDecimal fatorCorrecao) {

  }

}
