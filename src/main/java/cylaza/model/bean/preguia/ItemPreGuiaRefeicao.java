/*
 * Groups the pre-guias of one date, planned meal and service type. hashCode and equals use only
 * those three fields, not the list, so an instance keeps its place in a hash map or set while
 * pre-guias are added. The three key fields are set only in the constructor and have no setters.
 */
package cylaza.model.bean.preguia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import cylaza.model.bean.TipoServico;
import cylaza.model.bean.cardapio.Refeicao;

/**
 * Pre-guias of one planned meal and service type on one date. Two groups are equal when date,
 * meal and service type are equal, whatever pre-guias they hold.
 */
public class ItemPreGuiaRefeicao implements Serializable {

	private static final long serialVersionUID = 2368514893263190457L;

	private Date data;
	private Refeicao refeicaoPlanejada;
	private TipoServico tipoServico;
	/**
	 * Starts empty and is never null. getPreGuias returns this same list, so callers can add to it
	 * directly as well as through addPreGuia.
	 */
	private List<PreGuia> preGuias = new ArrayList<PreGuia>();

	public ItemPreGuiaRefeicao(Date data, Refeicao refeicaoPlanejada, TipoServico tipoServico) {
		this.data = data;
		this.refeicaoPlanejada = refeicaoPlanejada;
		this.tipoServico = tipoServico;
	}

	public Refeicao getRefeicaoPlanejada() {
		return refeicaoPlanejada;
	}

	public TipoServico getTipoServico() {
		return tipoServico;
	}

	public List<PreGuia> getPreGuias() {
		return preGuias;
	}

	public void addPreGuia(PreGuia preGuia) {
		preGuias.add(preGuia);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Each null field adds 0. With all three fields null the hash is 31, then 961, then 29791.
		result = prime * result + ((data == null) ? 0 : data.hashCode());
		result = prime * result + ((refeicaoPlanejada == null) ? 0 : refeicaoPlanejada.hashCode());
		result = prime * result + ((tipoServico == null) ? 0 : tipoServico.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// instanceof also rejects null, and it lets subclass instances compare equal on the same
		// three fields.
		if (!(obj instanceof ItemPreGuiaRefeicao))
			return false;
		ItemPreGuiaRefeicao other = (ItemPreGuiaRefeicao) obj;
		return equal(data, other.data) && equal(refeicaoPlanejada, other.refeicaoPlanejada)
				&& equal(tipoServico, other.tipoServico);
	}

	/**
	 * Null-safe comparison: two nulls are equal, while a null and a non-null value are not.
	 */
	private static boolean equal(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}
}
