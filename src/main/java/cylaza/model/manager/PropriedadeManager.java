/*
 * Contract of PropriedadeManagerBean: look up one setting by its name.
 */
package cylaza.model.manager;

public interface PropriedadeManager {

	public String encontrarValor(String nome);

}
