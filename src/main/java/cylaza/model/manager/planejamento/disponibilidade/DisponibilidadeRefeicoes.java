/*
 * Keeps one DisponibilidadeRefeicao per meal id and creates it on the first lookup of that id; it
 * can also list the meal ids it holds and the input ids used across all meals.
 */
package cylaza.model.manager.planejamento.disponibilidade;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Classe que representa as disponibilidades de insumos para todas as 
 * refeicoes.
 */
public class DisponibilidadeRefeicoes implements Serializable {
    private static final long serialVersionUID = -6842986675271923656L;
    /**
     * Keyed by meal id, with no defined iteration order.
     */
    private Map<Long, DisponibilidadeRefeicao> dispRefeicao = new HashMap<Long, DisponibilidadeRefeicao>();
    
    public DisponibilidadeRefeicao getDispCardapioPreparacao(Long idRefeicao) {
        DisponibilidadeRefeicao dr = dispRefeicao.get(idRefeicao);
        // An id not seen before gets a new empty entry, which is stored, so this lookup never
        // returns null and each queried id then appears in getIdsRefeicoes.
        if (dr == null) {
            dr = new DisponibilidadeRefeicao(idRefeicao);
            dispRefeicao.put(idRefeicao, dr);
        }
        return dr;
    }

    public Set<Long> getIdsRefeicoes() {
        // Read-only view of the live key set, so it shows entries added later and rejects changes.
        return Collections.unmodifiableSet(dispRefeicao.keySet());
    }
    public Set<Long> getIdsInsumos() {
        Set<Long> ret = new HashSet<Long>();
        // Union over all meals, so an input used by several meals appears once; with no meals the
        // result is an empty set.
        for (DisponibilidadeRefeicao dr : dispRefeicao.values()) {
            ret.addAll(dr.getIdsInsumos());
        }
        return ret;
    }
}
