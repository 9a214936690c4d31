/*
 * Holds a named nutrition table as two lists filled by addAll. The lists are created once and
 * returned directly, so every caller reads and changes the same instances.
 */
package cylaza_base.model.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TabelaNutricionalBean implements TabelaNutricional, Serializable {

	private static final long serialVersionUID = 2912675478318390317L;

	private String elementName;

	private final List<NutrientePreparacao> significantes = new ArrayList<NutrientePreparacao>();

	private final List<NutrientePreparacao> insignificantes = new ArrayList<NutrientePreparacao>();

	public String getElementName() {
		return elementName;
	}

	public void setElementName(String elementName) {
		this.elementName = elementName;
	}

	public List<NutrientePreparacao> getSignificantes() {
		return significantes;
	}

	public List<NutrientePreparacao> getInsignificantes() {
		return insignificantes;
	}

	/**
	 * Adds each line, in order, to the significant or the insignificant part according to its
	 * per-capita quantity at this moment.
	 */
	public void addAll(List<NutrientePreparacaoBean> nutrientes) {
		for (NutrientePreparacaoBean nutriente : nutrientes) {
			// Significance is read only at this point, so a later change to a line's per-capita
			// quantity does not move the line between lists. For a limit of 0.5, a quantity of 0.5
			// is not above it and goes to insignificantes.
			if (nutriente.isSignificante()) {
				significantes.add(nutriente);
			} else {
				insignificantes.add(nutriente);
			}
		}
	}
}
