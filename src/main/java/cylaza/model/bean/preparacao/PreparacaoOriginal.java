/*
 * Extends the original insumo with recipe data (name, yield and free-text fields), its list of
 * ingredients, and its cost both in total and per person.
 */
package cylaza.model.bean.preparacao;

import java.math.BigDecimal;
import java.util.List;

/**
 * A preparation of the original catalogue.
 */
public interface PreparacaoOriginal extends InsumoOriginal {

	public String getNome();

	public void setNome(String nome);

	public BigDecimal getRendimento();

	public String getModoPreparo();

	public String getEquipamentosNecessarios();

	public String getObservacoes();

	public String getSugestoesAcompanhamento();

	public List<IngredientePreparacaoOriginal> getIngredientesPreparacao();

	public BigDecimal getCusto();

	public BigDecimal getCustoPorPessoa();

}
