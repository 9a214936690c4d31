package cylaza_base.model.bean;

import java.math.BigDecimal;
import java.util.List;

/**
 * A recipe: its ingredients, how to make it and how many people it serves (rendimento).
 */
public interface Preparacao {

	public Long getId();

	public String getDescricao();

	public String getNome();

	public void setNome(String nome);

	public BigDecimal getRendimento();

	public void setRendimento(BigDecimal rendimento);

	public String getModoPreparo();

	public void setModoPreparo(String modoPreparo);

	public String getEquipamentosNecessarios();

	public void setEquipamentosNecessarios(String equipamentosNecessarios);

	public String getObservacoes();

	public void setObservacoes(String observacoes);

	public String getSugestoesAcompanhamento();

	public void setSugestoesAcompanhamento(String sugestoesAcompanhamento);

	public List<IngredientePreparacao> getIngredientesPreparacao();

	/**
	 * Sum of the ingredient costs.
	 */
	public BigDecimal getCusto();

	/**
	 * Cost divided by rendimento.
	 */
	public BigDecimal getCustoPorPessoa();

}
