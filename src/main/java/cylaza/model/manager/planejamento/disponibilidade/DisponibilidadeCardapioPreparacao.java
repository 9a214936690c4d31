/*
 * Records, for one menu preparation id, the quantity to serve of each input, keyed by input id;
 * DisponibilidadeRefeicao creates and collects these objects.
 */
package cylaza.model.manager.planejamento.disponibilidade;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DisponibilidadeCardapioPreparacao implements Serializable{

    private static final long serialVersionUID = 2851089925260922025L;
    private Long idCardapioPreparacao;
    private Map<Long, BigDecimal> qtdServirInsumos = new HashMap<Long, BigDecimal>();

    public DisponibilidadeCardapioPreparacao(Long idCardapioPreparacao) {
        this.idCardapioPreparacao = idCardapioPreparacao;
    }

    public Long getIdCardapioPreparacao() {
        return idCardapioPreparacao;
    }

    /**
     * Returns null for an input id that was never set.
     */
    public BigDecimal getQtdServir(Long idInsumo) {
        return qtdServirInsumos.get(idInsumo);
    }

    /**
     * Overwrites any earlier value for the same id instead of adding to it.
     */
    public void setQtdServir(Long idInsumo, BigDecimal valor) {
        qtdServirInsumos.put(idInsumo, valor);
    }
    
    /**
     * Read-only view over the live key set, so inputs set later still show up in it.
     */
    public Set<Long> getIdsInsumos(){
        return Collections.unmodifiableSet(qtdServirInsumos.keySet());
    }

}
