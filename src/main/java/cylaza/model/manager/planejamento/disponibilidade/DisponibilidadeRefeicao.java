/*
 * Holds one meal's per-preparation availability records, keyed by menu preparation id, and merges
 * their input ids on request.
 */
package cylaza.model.manager.planejamento.disponibilidade;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class DisponibilidadeRefeicao implements Serializable{

    private static final long serialVersionUID = -6842986675271923656L;
    
    private Long idRefeicao;
    private Map<Long,DisponibilidadeCardapioPreparacao> dispCardapioPreparacao
        = new HashMap<Long, DisponibilidadeCardapioPreparacao>();

    public DisponibilidadeRefeicao(Long idRefeicao) {
        this.idRefeicao = idRefeicao;
    }

    /**
     * Replaces any record already stored under the same id, discarding its quantities.
     */
    public void addDisponibilidadeCardapioPreparacao(DisponibilidadeCardapioPreparacao dcp) {
        dispCardapioPreparacao.put(dcp.getIdCardapioPreparacao(),dcp);
    }

    /**
     * Get-or-create: callers can set quantities without first checking that the record exists.
     */
    public DisponibilidadeCardapioPreparacao getDispCardapioPreparacao(Long idCardapioPreparacao) {
        DisponibilidadeCardapioPreparacao dcp = dispCardapioPreparacao.get(idCardapioPreparacao);
        if(dcp == null){
            dcp = new DisponibilidadeCardapioPreparacao(idCardapioPreparacao);
            dispCardapioPreparacao.put(idCardapioPreparacao, dcp);
        }
        return dcp;
    }
    
    public Long getIdRefeicao() {
        return idRefeicao;
    }
    
    /**
     * Read-only view of the live keys.
     */
    public Set<Long> getIdsCardapioPreparacao(){
        return Collections.unmodifiableSet(dispCardapioPreparacao.keySet());
    }
    
    /**
     * Builds a fresh set on each call, so an input shared by two preparations appears once, and a
     * meal with no records yields an empty set.
     */
    public Set<Long> getIdsInsumos(){
        Set<Long> ret = new HashSet<Long>();
        for(DisponibilidadeCardapioPreparacao dcp : dispCardapioPreparacao.values()){
            ret.addAll(dcp.getIdsInsumos());
        }
        return ret;
    }

}
