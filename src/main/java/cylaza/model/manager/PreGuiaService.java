/*
 * Declares the pre-guia operations: create pre-guias and their items, find them by planned meal,
 * planning, id or filter, save them, and write them off against stock. efetuarBaixa takes the
 * saida, the planned meal, the quantity requested per item produto and the pre-guias. Its
 * QuantidadeNaoDisponivelException is marked rollback, so a write-off that runs short undoes the
 * whole transaction.
 */
package cylaza.model.manager;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import base.exception.DataNotFoundException;

import cylaza.model.bean.ItemEstoque;
import cylaza.model.bean.Saida;
import cylaza.model.bean.cardapio.Refeicao;
import cylaza.model.bean.insumo.ItemProduto;
import cylaza.model.bean.planejamento.Planejamento;
import cylaza.model.bean.preguia.ItemPreGuia;
import cylaza.model.bean.preguia.ItemPreGuiaRefeicao;
import cylaza.model.bean.preguia.PreGuia;
import cylaza.model.bean.preguia.StatusPreGuia;

/**
 * Local interface of {@link PreGuiaServiceBean}: stock requisitions of a planning and their
 * write-off.
 */
public interface PreGuiaService {

	PreGuia createPreGuia();

	/**
	 * Each item is given its StatusPreGuia when it is created.
	 */
	ItemPreGuia createItemPreGuia(StatusPreGuia statusPreGuias);

	List<PreGuia> findPreGuiaByRefeicaoPlanejada(Refeicao refeicaoPlanejada);

	void removePreGuia(PreGuia preGuia);

	List<ItemPreGuia> findItensPreGuia(Planejamento planejamento);

	void insertOrUpdate(List<PreGuia> preGuias);

	PreGuia findPreGuiaById(Long id);

	boolean checkPreGuiasPendentes();

	/**
	 * Returns item-per-meal rows, not PreGuia objects.
	 */
	List<ItemPreGuiaRefeicao> findPreGuia(SelecionarPreGuiaFilter filter);

	void salvarListaPreGuia(Planejamento planejamento, List<ItemPreGuia> itensPreGuia);

	/**
	 * The reserved quantity of a single stock lot, as a BigDecimal.
	 */
	BigDecimal getQuantidadeReservada(ItemEstoque ie);

	void efetuarBaixa(Saida saida, Refeicao refeicaoPlanejada, Map<ItemProduto, BigDecimal> mapItensProdutoSolicitados,
			List<PreGuia> preGuias) throws QuantidadeNaoDisponivelException, DataNotFoundException,
			DataBaixaInvalidaException;
}
