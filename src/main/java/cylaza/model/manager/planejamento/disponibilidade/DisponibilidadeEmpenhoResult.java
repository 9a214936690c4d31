/*
 * Carries the outcome of DisponibilidadeEmpenho.empenhar: which product, the distinct commitments
 * drawn from, and the availability status reached.
 */
package cylaza.model.manager.planejamento.disponibilidade;

import java.util.List;

import cylaza.model.bean.Empenho;
import cylaza.model.bean.planejamento.disponibilidade.DisponibilidadeEstoque;

public class DisponibilidadeEmpenhoResult {
    /**
     * Set by the outer empenhar after the pool has built the rest.
     */
    private Long idProduto;
    /**
     * Null until set; empenhar always sets a list, empty when nothing was drawn.
     */
    private List<Empenho> empenhos;
    private DisponibilidadeEstoque disponibilidadeEstoque;

    public Long getIdProduto() {
        return idProduto;
    }

    public void setIdProduto(Long idProduto) {
        this.idProduto = idProduto;
    }

    public List<Empenho> getEmpenhos() {
        return empenhos;
    }

    public void setEmpenhos(List<Empenho> empenhos) {
        this.empenhos = empenhos;
    }

    public DisponibilidadeEstoque getDisponibilidadeEstoque() {
        return disponibilidadeEstoque;
    }

    public void setDisponibilidadeEstoque(DisponibilidadeEstoque disponibilidadeEstoque) {
        this.disponibilidadeEstoque = disponibilidadeEstoque;
    }
}
