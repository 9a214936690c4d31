/*
 * Works out which stock items must be requested for a weekly meal plan, saves those requests as
 * pre-guias, and later issues stock against them. findItensPreGuia first builds a running balance
 * per stock item from earlier pre-guias that are not BAIXADA. It then walks every day, meal,
 * preparation and service type, taking stock greedily with quantities rounded up to whole
 * packages, and converts the results to package counts at the end. salvarListaPreGuia replaces the
 * plan's non-BAIXADA pre-guias with one pre-guia per requested stock item. efetuarBaixa checks the
 * closing month, takes stock lots in order of expiry, marks the meal ABATIDA and links each
 * pre-guia, now BAIXADA, to the saida.
 */
package cylaza.model.manager;

import base.exception.DataNotFoundException;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.jboss.annotation.ejb.LocalBinding;

import cylaza.auth.manager.UsuarioManager;
import cylaza.model.bean.InsumoLocal;
import cylaza.model.bean.ItemEstoque;
import cylaza.model.bean.ItemEstoqueBean;
import cylaza.model.bean.ItemSaida;
import cylaza.model.bean.Saida;
import cylaza.model.bean.ServicoTipoInsumo;
import cylaza.model.bean.Setor;
import cylaza.model.bean.SetorBean;
import cylaza.model.bean.TipoServico;
import cylaza.model.bean.cardapio.Cardapio;
import cylaza.model.bean.cardapio.CardapioPreparacao;
import cylaza.model.bean.cardapio.DiaSemana;
import cylaza.model.bean.cardapio.Refeicao;
import cylaza.model.bean.insumo.ItemProduto;
import cylaza.model.bean.insumo.ProdutoLocal;
import cylaza.model.bean.planejamento.CardapioPlanejadoBean;
import cylaza.model.bean.planejamento.CardapioPreparacaoPlanejado;
import cylaza.model.bean.planejamento.CardapioPreparacaoPlanejadoBean;
import cylaza.model.bean.planejamento.CardapioPreparacaoTipoServico;
import cylaza.model.bean.planejamento.Planejamento;
import cylaza.model.bean.planejamento.PreparacaoLocalPlanejadaBean;
import cylaza.model.bean.planejamento.RefeicaoPlanejada;
import cylaza.model.bean.planejamento.RefeicaoPlanejadaBean;
import cylaza.model.bean.planejamento.RefeicaoPlanejadaStatus;
import cylaza.model.bean.preguia.ItemPreGuia;
import cylaza.model.bean.preguia.ItemPreGuiaBean;
import cylaza.model.bean.preguia.ItemPreGuiaRefeicao;
import cylaza.model.bean.preguia.PreGuia;
import cylaza.model.bean.preguia.PreGuiaBean;
import cylaza.model.bean.preguia.PreGuiaSaidaBean;
import cylaza.model.bean.preguia.StatusPreGuia;
import cylaza.model.manager.planejamento.IngredientePreparacaoPlanejado;
import cylaza.model.manager.planejamento.StatusUtilizacao;

import cylaza_base.model.bean.IngredientePreparacao;
import cylaza_base.util.DataFechamentoAtual;

/**
 * Gerencia as operações relacionadas a pré-guia.
 * @see {@link PreGuia}
 *
 */
@Stateless
@LocalBinding(jndiBinding = "PreGuiaServiceBean/local")
public class PreGuiaServiceBean implements PreGuiaService, Serializable {

    private static final long serialVersionUID = 4430059457156312330L;

    @PersistenceContext(unitName = "cylazaService")
    private EntityManager em;

    @EJB
    private ItemEstoqueManager itemEstoqueManager;

    @EJB
    private UsuarioManager usuarioManager;

    @EJB
    private FechamentoManagerLocal fechamentoManager;
    
    @EJB
    private ItemSaidaManager itemSaidaManager;
    
    @EJB
    private PlanejamentoService planejamentoService;
    
    /**
     * Every division here goes through this context, so results keep 4 significant digits, rounded
     * half up. For example, 100/3 gives 33.33, while 12345/1 gives 1.235E+4, so large quantities
     * lose their low digits.
     */
    private MathContext mc = new MathContext(4, RoundingMode.HALF_UP);

    public PreGuia createPreGuia() {
        return new PreGuiaBean();
    }

    /**
     * The status given here is passed to the item's constructor; findItensPreGuia uses BAIXADA for
     * items that need no quantity and PENDENTE for items it computes.
     */
    public ItemPreGuia createItemPreGuia(StatusPreGuia statusPreGuias) {
        return new ItemPreGuiaBean(statusPreGuias);
    }

    /**
     * Matches on the meal association; JPA returns an empty list when nothing matches.
     */
    public List<PreGuia> findPreGuiaByRefeicaoPlanejada(Refeicao refeicaoPlanejada) {
        Query query = em.createQuery("FROM PreGuiaBean WHERE refeicaoPlanejada = :refeicaoPlanejada");
        query.setParameter("refeicaoPlanejada", refeicaoPlanejada);
        return query.getResultList();
    }

    public void removePreGuia(PreGuia preGuia) {
	// Reloads by id so that em.remove gets a managed instance, because JPA rejects removal of a
	// detached entity. The id must exist, since em.find returns null otherwise.
	preGuia = em.find(PreGuiaBean.class, preGuia.getId());
	em.remove(preGuia);
    }

    public List<ItemPreGuia> findItensPreGuia(Planejamento planejamento) {
        List<ItemPreGuia> itensPreGuia = new ArrayList<ItemPreGuia>();
        // This one balance map is shared by every day and meal below, so stock taken for an
        // earlier day in DiaSemana order is no longer available to later days.
        Map<ItemEstoque, BigDecimal> mapInsumoItemEstoque = criaMapItemEstoqueQuantidade(planejamento.getData());

        // para cada refeição planejada...
        for (DiaSemana diaSemana : DiaSemana.values()) {

            // Each day is expected to have a menu, and its meals and preparations are cast to
            // their planned types below, so the plan must hold planned instances.
            Cardapio cardapio = planejamento.getCardapioSemanal().getCardapio(diaSemana);
            List<Refeicao> refeicoes = cardapio.getRefeicoes();

            for (Refeicao refeicao : refeicoes) {

                //para cada preparacao da refeicao
                for (CardapioPreparacao cardapioPreparacao : refeicao.getCardapioPreparacoes()) {

                    //para cada tipo de servico da preparacao
                    for (CardapioPreparacaoTipoServico preparacaoServico : ((CardapioPreparacaoPlanejado) cardapioPreparacao)
                            .getCardapioPreparacaoTipoServicos()) {

                        // A meal and service type that already have a BAIXADA pre-guia only get a
                        // placeholder item with no quantity, so stock is not requested twice for
                        // them.
                        if(hasPreGuiaAbatida((RefeicaoPlanejada)refeicao,preparacaoServico.getTipoServico())){
                            addItemPreGuiaAbatida(preparacaoServico,diaSemana,refeicao,cardapioPreparacao.getPreparacao(), itensPreGuia);
                        }else{
                            //se tipo de insumo de baixa for 'PREPARACAO', a necessidade e calculada
                            //pelo rendimento medio da preparacao
                            if (preparacaoServico.getTipoServico().getTipoInsumoBaixa() == ServicoTipoInsumo.PREPARACAO) {
                                addItemPreGuiaProdutoPronto(mapInsumoItemEstoque, preparacaoServico, diaSemana, refeicao, cardapioPreparacao.getPreparacao(), itensPreGuia);
                            }

                            //se tipo de insumo de baixa for 'PRODUTO', deve calcular a necessidade para cada produto
                            //da preparacao
                            if (preparacaoServico.getTipoServico().getTipoInsumoBaixa() == ServicoTipoInsumo.PRODUTO) {
                                for (IngredientePreparacao ingredientePreparacao : cardapioPreparacao.getPreparacao().getIngredientesPreparacao()) {
                                    addItemPreGuia(mapInsumoItemEstoque, preparacaoServico, diaSemana, refeicao, ingredientePreparacao, itensPreGuia);
                                }
                            }
                        }
                    }
                }
            }
        }

        // Conversion runs only after all allocation is done, because the balance map and the
        // allocation both work in product units, not packages.
        converteParaEmbalagens(itensPreGuia);

        return itensPreGuia;
    }

    /**
     * Cria um Map de ItemEstoque e BigDecimal.
     * ItemEstoque => BigDecimal {Quantidade ainda disponível em estoque, descontado o que já está
     * reservado em pré-guias não baixadas anteriores à data informada.}
     */
    private Map<ItemEstoque, BigDecimal> criaMapItemEstoqueQuantidade(Date data) {
        Map<ItemEstoque, BigDecimal> mapItemEstoqueQuantidade = new HashMap<ItemEstoque, BigDecimal>();

        StringBuffer hql = new StringBuffer();
        // "!=" keeps PENDENTE and any other status that is not BAIXADA, and "<" leaves out
        // pre-guias for the plan's own date.
        hql.append("from PreGuiaBean where status != :status");
        hql.append(" and refeicaoPlanejada.cardapioPlanejado.data < :data");

        Query query = em.createQuery(hql.toString());

        query.setParameter("status", StatusPreGuia.BAIXADA);
        query.setParameter("data", data);

        List<PreGuia> preGuias = query.getResultList();

        // Each pending or not-yet-BAIXADA pre-guia dated before the plan reduces the balance of
        // its stock item. The first hit seeds the balance from the item's current stock. With
        // stock 50 and two earlier pre-guias of 20 and 40, the balance becomes 30 and then is
        // clamped to 0, never negative. The balance is in product units and a pre-guia counts
        // packages, so the request is multiplied by the packaging factor.
        for (PreGuia preGuia : preGuias) {
            ItemEstoque itemEstoque = preGuia.getItemEstoque();

            BigDecimal qtdEstoque = getQtdItemEstoque(mapItemEstoqueQuantidade,itemEstoque);
            qtdEstoque = qtdEstoque.subtract(preGuia.getQtdSolicitada().multiply(
                    itemEstoque.getItemProduto().getEmbalagem().getFatorMultiplicativo()));
            if (qtdEstoque.compareTo(BigDecimal.ZERO) < 0) {
                qtdEstoque = BigDecimal.ZERO;
            }
            mapItemEstoqueQuantidade.put(itemEstoque, qtdEstoque);
        }

        // The map only holds stock items touched by earlier pre-guias; getQtdItemEstoque seeds any
        // other item lazily when allocation first reaches it.
        return mapItemEstoqueQuantidade;
    }

    /**
     * Verifica se a refeição planejada e o tipo de serviço passado possuem uma pré guia que está com o status baixada.
     */
    private boolean hasPreGuiaAbatida(RefeicaoPlanejada refeicaoPlanejada, TipoServico tipoServico){
        StringBuffer hql = new StringBuffer();
        hql.append("from PreGuiaBean pg");
        hql.append(" where pg.refeicaoPlanejada = :refeicaoPlanejada");
        hql.append(" and pg.tipoServico = :tipoServico");
        hql.append(" and pg.status = :statusBaixada");

        Query query = em.createQuery(hql.toString());
        query.setParameter("refeicaoPlanejada", refeicaoPlanejada);
        query.setParameter("tipoServico", tipoServico);
        query.setParameter("statusBaixada", StatusPreGuia.BAIXADA);

        // True when at least one matching BAIXADA row exists, however many there are.
        return !query.getResultList().isEmpty();
    }

    /**
     * Divide a quantidade solicitada de um item_estoque pela seu fator multiplicativo - saber quantas "embalagens" o item representa.
     * Ex.: Arroz, solicitado 20Kg -> De acordo com o fator multiplicativo do produto (Ex.: 5kg) equivale a 4 "embalagens".
     * @param itensPreGuia
     */
    private void converteParaEmbalagens(List<ItemPreGuia> itensPreGuia) {

        for (ItemPreGuia itemPreGuia : itensPreGuia) {

            // Only the values of keys that already exist are replaced and no key is added while
            // iterating. For example, a request of 7.5 with a factor of 2 becomes 3.75 packages.
            for (ItemEstoque itemEstoque : itemPreGuia.getItensSolicitados().keySet()) {
                BigDecimal fatorMultiplicativo = itemEstoque.getItemProduto().getEmbalagem().getFatorMultiplicativo();
                BigDecimal necessidade = itemPreGuia.getItensSolicitados().get(itemEstoque);

                itemPreGuia.getItensSolicitados().put(itemEstoque, necessidade.divide(fatorMultiplicativo,mc));
            }
        }

    }

    /*
     * Adiciona uma preguia quando a mesma está abatida.
     *
     * Nessa situação (quando há uma pre guia baixada), a quantidade
     * não é informada.
     *
     */
    private void addItemPreGuiaAbatida(CardapioPreparacaoTipoServico preparacaoServico, DiaSemana diaSemana, Refeicao refeicao, InsumoLocal produtoPronto, List<ItemPreGuia> itensPreGuia) {
        // No quantity or stock item is set here, so this item carries only the meal, service type
        // and product, for display alongside computed items.
        ItemPreGuia itemPreGuia = createItemPreGuia(StatusPreGuia.BAIXADA);
        itemPreGuia.setDiaSemana(diaSemana);
        itemPreGuia.setRefeicaoPlanejada(refeicao);
        itemPreGuia.setTipoRefeicao(refeicao.getTipoRefeicao());
        itemPreGuia.setTipoServico(preparacaoServico.getTipoServico());

        // The preparation must be a PreparacaoLocalPlanejadaBean; its origin becomes the item's
        // product.
        itemPreGuia.setProduto(((PreparacaoLocalPlanejadaBean)produtoPronto).getOrigem());
        itensPreGuia.add(itemPreGuia);
    }


    private void addItemPreGuiaProdutoPronto(Map<ItemEstoque, BigDecimal> mapInsumoItemEstoque, CardapioPreparacaoTipoServico preparacaoServico, DiaSemana diaSemana, Refeicao refeicao, InsumoLocal produtoPronto, List<ItemPreGuia> itensPreGuia) {
        ItemPreGuia itemPreGuia = createItemPreGuia(StatusPreGuia.PENDENTE);
        itemPreGuia.setDiaSemana(diaSemana);
        itemPreGuia.setRefeicaoPlanejada(refeicao);
        itemPreGuia.setTipoRefeicao(refeicao.getTipoRefeicao());
        itemPreGuia.setTipoServico(preparacaoServico.getTipoServico());
        itemPreGuia.setProduto(((PreparacaoLocalPlanejadaBean)produtoPronto).getOrigem());

        BigDecimal qtdPessoas = new BigDecimal(preparacaoServico.getQtdPessoas().intValue());
        BigDecimal rendimentoMedio = ((PreparacaoLocalPlanejadaBean)produtoPronto).getRendimentoMedio();

        // The number of ready units needed is people divided by average yield. For example, 120
        // people with a yield of 30 gives 4. A zero yield makes BigDecimal.divide throw
        // ArithmeticException.
        BigDecimal qtdNecessaria = qtdPessoas.divide(rendimentoMedio,mc);
        itemPreGuia.setQtdNecessaria(qtdNecessaria);

        // Stock items are looked up through the item's getInsumo() after setProduto, so the
        // product must be set before this call.
        List<ItemEstoque> itensEstoque = itemEstoqueManager.findByProduto(itemPreGuia.getInsumo());
        addItensEstoqueNoItemPreGuia(mapInsumoItemEstoque, itensEstoque, itemPreGuia, qtdNecessaria);

        itensPreGuia.add(itemPreGuia);
    }

    private void addItemPreGuia(Map<ItemEstoque, BigDecimal> mapInsumoItemEstoque, CardapioPreparacaoTipoServico preparacaoServico, DiaSemana diaSemana, Refeicao refeicao, IngredientePreparacao ingredientePreparacao, List<ItemPreGuia> itensPreGuia) {
        ItemPreGuia itemPreGuia = createItemPreGuia(StatusPreGuia.PENDENTE);
        itemPreGuia.setDiaSemana(diaSemana);
        itemPreGuia.setRefeicaoPlanejada(refeicao);
        itemPreGuia.setTipoRefeicao(refeicao.getTipoRefeicao());
        itemPreGuia.setTipoServico(preparacaoServico.getTipoServico());
        itemPreGuia.setIngredientePlanejado(ingredientePreparacao);

        IngredientePreparacaoPlanejado ingredientePlanejado = (IngredientePreparacaoPlanejado) ingredientePreparacao;
        InsumoLocal produto = ((InsumoLocal) ingredientePlanejado.getProduto());

        // Gross quantity times people, divided by the recipe's yield, with one rounding at the
        // division. For example, 2 kg gross, 50 people and a yield of 20 give 2*50/20 = 5 kg.
        BigDecimal qtdNecessaria = ingredientePlanejado.getQuantidadeBruta()
        .multiply(new BigDecimal(preparacaoServico.getQtdPessoas()
                .intValue())).divide(ingredientePreparacao.getPreparacao().getRendimento(),mc);
        itemPreGuia.setQtdNecessaria(qtdNecessaria);

        List<ItemEstoque> itensEstoque = itemEstoqueManager.findByProduto(produto);

        // The quantity is computed for every ingredient, but only UTILIZADO ingredients produce an
        // item; the rest are dropped with no trace in the result.
        if (ingredientePlanejado.getStatusUtilizacao() == StatusUtilizacao.UTILIZADO) {
            itemPreGuia.setProduto((ProdutoLocal) produto);

            // With no stock item for the product, the item is still listed with its need but with
            // nothing requested.
            if (itensEstoque.size() <= 0) {
                itensPreGuia.add(itemPreGuia);
                return;
            }

            addItensEstoqueNoItemPreGuia(mapInsumoItemEstoque,itensEstoque,itemPreGuia,qtdNecessaria);

            itensPreGuia.add(itemPreGuia);
        }
    }

    /**
     * The first lookup seeds the balance from the item's current stock; later lookups return the
     * running balance left by earlier allocations in the same calculation.
     */
    private BigDecimal getQtdItemEstoque(Map<ItemEstoque, BigDecimal> mapItemEstoqueQtd, ItemEstoque itemEstoque) {
        if (mapItemEstoqueQtd.get(itemEstoque) == null) {
            mapItemEstoqueQtd.put(itemEstoque, itemEstoque.getQtdItemEstoque());
        }
        return mapItemEstoqueQtd.get(itemEstoque);
    }

    /**
     * Fills the need greedily in the list's order, skipping stock items whose balance is zero. For
     * example, with a need of 12, packages of 5, item A at 8 and item B at 20: A's 8 is rounded up
     * to 10 and A's balance is clamped to 0. The 2 still missing is then rounded up to 5 from B,
     * so 15 is taken and B is left at 15.
     */
    private void addItensEstoqueNoItemPreGuia(Map<ItemEstoque, BigDecimal> mapItemEstoqueQtd, List<ItemEstoque> itensEstoque, ItemPreGuia itemPreGuia, BigDecimal qtdNecessaria) {

        if(itensEstoque.size() <= 0){
            return;
        }

        BigDecimal qtdSeparada = BigDecimal.ZERO;

        for (int i = 0; i < itensEstoque.size(); i++) {
            ItemEstoque itemEstoque = itensEstoque.get(i);
            // Once the need is met, the remaining stock items are passed over without being
            // touched.
            if (qtdSeparada.compareTo(qtdNecessaria) < 0) {
                BigDecimal qtdItemEstoque = getQtdItemEstoque(mapItemEstoqueQtd, itemEstoque);

                if (qtdItemEstoque.compareTo(BigDecimal.ZERO) != 0) {

                    BigDecimal faltante = qtdNecessaria.subtract(qtdSeparada);

                    //Estoque maior que o faltante
                    if (qtdItemEstoque.compareTo(faltante) > 0) {

                        // Rounding up can take more than the exact remainder, so the total taken
                        // may exceed qtdNecessaria by up to one package per stock item used.
                        faltante = arredondaQuantidadeByEmbalagem(itemEstoque, faltante);

                        qtdSeparada = qtdSeparada.add(faltante);
                        itemPreGuia.addtItensSolicitados(itemEstoque, faltante, qtdItemEstoque);
                        atualizaMapItemEstoqueQtd(mapItemEstoqueQtd, itemEstoque, faltante);
                    } else if (qtdItemEstoque.compareTo(faltante) <= 0) {

                        // Rounding up the whole balance can exceed it, for example 8 becomes 10
                        // with packages of 5; atualizaMapItemEstoqueQtd then clamps the balance at
                        // zero.
                        BigDecimal qtdItemEstoqueArredondado = arredondaQuantidadeByEmbalagem(itemEstoque,qtdItemEstoque);

                        qtdSeparada = qtdSeparada.add(qtdItemEstoqueArredondado);
                        itemPreGuia.addtItensSolicitados(itemEstoque, qtdItemEstoqueArredondado,qtdItemEstoque);
                        atualizaMapItemEstoqueQtd(mapItemEstoqueQtd, itemEstoque, qtdItemEstoqueArredondado);
                    }

                }
            }
        }

        // A quantidade necessaria é maior que a disponibilizada
        // Pegar o último item do estoque e jogar a diferença (arrendondado por embalagem)
        if (qtdNecessaria.compareTo(qtdSeparada) > 0 && !itensEstoque.isEmpty()) {
            // The remaining shortfall goes to the last stock item in the list. For example, with a
            // need of 12 and only A at 8 in packages of 5, 10 is taken and the missing 2 is
            // rounded up to 5 and recorded as insufficient on A.
            ItemEstoque itemEstoque = itensEstoque.get(itensEstoque.size() - 1);
            BigDecimal faltante = qtdNecessaria.subtract(qtdSeparada);

            faltante = arredondaQuantidadeByEmbalagem(itemEstoque,faltante);

            itemPreGuia.addItemSolicitadoEstoqueInsuficiente(itemEstoque, faltante);
        }
    }

    /**
     * Divides by the package factor, rounds up to a whole package and multiplies back. For
     * example, 12 with a factor of 5 gives 2.4, then 3, then 15. The 4-digit context applies
     * before setScale, so 12345 with a factor of 1 becomes 1.235E+4 and then 12350. A zero factor
     * throws ArithmeticException.
     */
    private BigDecimal arredondaQuantidadeByEmbalagem(ItemEstoque itemEstoque, BigDecimal quantidade) {
        BigDecimal fatorMultiplicativo = itemEstoque.getItemProduto().getEmbalagem().getFatorMultiplicativo();
        BigDecimal qtdEmbalagens = quantidade.divide(fatorMultiplicativo,mc);
        qtdEmbalagens = qtdEmbalagens.setScale(0, RoundingMode.UP);// Arredonda para a proxima embalagem inteira
        return qtdEmbalagens.multiply(fatorMultiplicativo);
    }

    private void atualizaMapItemEstoqueQtd(Map<ItemEstoque, BigDecimal> mapItemEstoqueQtd, ItemEstoque itemEstoque, BigDecimal qtdRetirada) {
        // The key must already be present; callers reach this only after getQtdItemEstoque has
        // seeded it, otherwise qtdAnterior would be null.
        BigDecimal qtdAnterior = mapItemEstoqueQtd.get(itemEstoque);
        BigDecimal qtdNova = qtdAnterior.subtract(qtdRetirada);

        if (qtdNova.compareTo(BigDecimal.ZERO) < 0) {
            qtdNova = BigDecimal.ZERO;
        }

        mapItemEstoqueQtd.put(itemEstoque, qtdNova);
    }

    public void insertOrUpdate(List<PreGuia> preGuias) {
        for (PreGuia preGuia : preGuias) {
            // A null id marks a new pre-guia to persist. The result of merge is discarded, so the
            // instance passed in stays detached.
            if (preGuia.getId() == null) {
                em.persist(preGuia);
            } else {
                em.merge(preGuia);
            }
        }
    }

    public PreGuia findPreGuiaById(Long id) {
        PreGuia preGuia = em.find(PreGuiaBean.class, id);

        // Touches lazy associations while the persistence context of this call is still open, so
        // callers can read them afterwards.
        resolveLazy(preGuia);

        return preGuia;
    }

    private void resolveLazy(PreGuia preGuia) {

        for (CardapioPreparacao cardapioPreparacao : preGuia.getRefeicaoPlanejada().getCardapioPreparacoes()) {

            // The getter is called only to trigger loading; its value is ignored.
            cardapioPreparacao.getCusto();//Lazy

            for (IngredientePreparacao ingrediente : cardapioPreparacao
                    .getPreparacao().getIngredientesPreparacao()) {
                //Forca o carregamento lazy dos ingredientes
                ingrediente.getQuantidadeBruta();
                ingrediente.getProduto().getProduto();
            }
        }

    }

    // Retorna se existem PreGuias pendentes ligadas a preparacoes planejadas.
    @SuppressWarnings("unchecked")
    public boolean checkPreGuiasPendentes() {
        StringBuffer queryString = new StringBuffer("");

        // Joining on the meal means only pending pre-guias whose meal has at least one planned
        // preparation are counted.
        queryString.append(
        "select C from PreGuiaBean P, CardapioPreparacaoPlanejadoBean C").append(
        " where P.refeicaoPlanejada = C.refeicao").append(
        " AND P.status = :status");

        Query query = em.createQuery(queryString.toString());
        query.setParameter("status", StatusPreGuia.PENDENTE);
        List<CardapioPreparacaoPlanejado> results = query.getResultList();

        if (results.size() > 0) {
            return true;
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    public List<ItemPreGuiaRefeicao> findPreGuia(SelecionarPreGuiaFilter filter) {

        List<ItemPreGuiaRefeicao> lista = new ArrayList<ItemPreGuiaRefeicao>();

        StringBuffer queryString = new StringBuffer();
        queryString.append("select pg from PreGuiaBean pg");
        queryString.append(" where pg.status = :status");

        //Os condicionais
        boolean filtraPorData = filter != null && filter.getDataInicio() != null && filter.getDataFim() != null;
        if (filtraPorData) {
            queryString.append(" and pg.refeicaoPlanejada.cardapioPlanejado.data >= :dataInicio");
            queryString.append(" and pg.refeicaoPlanejada.cardapioPlanejado.data <= :dataFim");
        }
        queryString.append(" order by pg.refeicaoPlanejada.cardapioPlanejado.data asc");
        // Results come sorted by date and then by meal, and the list below keeps that first-seen
        // order.
        queryString.append(", pg.refeicaoPlanejada");

        Query query = em.createQuery(queryString.toString());

        query.setParameter("status", filter.getStatus());
        if (filtraPorData) {
            query.setParameter("dataInicio", filter.getDataInicio());
            query.setParameter("dataFim", filter.getDataFim());
        }

        // Pre-guias are grouped by date, meal and service type through ItemPreGuiaRefeicao's
        // equals and hashCode. The map holds the first instance of each group so that later
        // matches are added to it.
        Map<ItemPreGuiaRefeicao,ItemPreGuiaRefeicao> mapa = new HashMap<ItemPreGuiaRefeicao,ItemPreGuiaRefeicao>();

        for (PreGuia pg : (List<PreGuia>) query.getResultList()) {

            //Faz as LazyLoadings necessárias para recuperar as informações de uma refeição planejada
            for (CardapioPreparacao card : ((RefeicaoPlanejadaBean)pg.getRefeicaoPlanejada()).getCardapioPreparacoes()) {
                ((CardapioPreparacaoPlanejadoBean)card).getCardapioPreparacaoTipoServicos().size();
                ((CardapioPreparacaoPlanejadoBean)card).getPreparacao().getIngredientesPreparacao().size();
            }

            Date data = ((CardapioPlanejadoBean)
                    ((RefeicaoPlanejadaBean) pg
                            .getRefeicaoPlanejada())
                            .getCardapioPlanejado())
                            .getData();

            ItemPreGuiaRefeicao item = new ItemPreGuiaRefeicao(data,pg.getRefeicaoPlanejada(),pg.getTipoServico());

            if (mapa.containsKey(item)) {
                mapa.get(item).addPreGuia(pg);
            } else {
                item.addPreGuia(pg);
                lista.add(item);
                mapa.put(item, item);
            }
        }

        return lista;
    }


    private void atualizarRefeicao(RefeicaoPlanejada refeicaoPlanejada) {
        // SOLICITADA is what salvarListaPreGuia sets on every meal that gets at least one new
        // pre-guia.
        refeicaoPlanejada.setStatus(RefeicaoPlanejadaStatus.SOLICITADA);
        em.merge(refeicaoPlanejada);
    }

    public void salvarListaPreGuia(Planejamento planejamento, List<ItemPreGuia> itensPreGuia) {
        List<PreGuia> preGuias = new ArrayList<PreGuia>();
        for (ItemPreGuia itemPreGuia : itensPreGuia) {

            Map<ItemEstoque, BigDecimal> itensSolicitados = itemPreGuia.getItensSolicitados();
            List<ItemEstoque> itensEstoque = new ArrayList<ItemEstoque>(itensSolicitados.keySet());

            // One pre-guia is built for each stock item with a non-zero request; zero requests are
            // skipped. When the items come from findItensPreGuia, the quantity is already a
            // package count.
            for (ItemEstoque itemEstoque : itensEstoque) {

                if(itensSolicitados.get(itemEstoque).compareTo(BigDecimal.ZERO) == 0){
                    continue;
                }

                PreGuia preGuia = createPreGuia();

                RefeicaoPlanejada refeicaoPlanejada = (RefeicaoPlanejada) itemPreGuia
                .getRefeicaoPlanejada();
                // The meal is merged once for each requested stock item, so a meal with several
                // stock items is marked SOLICITADA repeatedly, with the same result.
                atualizarRefeicao(refeicaoPlanejada);
                preGuia.setRefeicaoPlanejada(refeicaoPlanejada);

                preGuia.setTipoServico(itemPreGuia.getTipoServico());
                preGuia.setStatus(StatusPreGuia.PENDENTE);
                preGuia.setItemEstoque(itemEstoque);
                preGuia.setQtdSolicitada(itensSolicitados.get(itemEstoque));

                preGuias.add(preGuia);
            }
        }
        // Removal runs before the new pre-guias are persisted, so saving again replaces the
        // earlier pending ones instead of adding duplicates. BAIXADA pre-guias are kept.
        deletePreGuiasNaoBaixadas(planejamento);
        insertOrUpdate(preGuias);
    }

    private void deletePreGuiasNaoBaixadas(Planejamento planejamento){
        List<PreGuia> preGuias = planejamentoService.findPreGuias(planejamento.getCardapioSemanal());
        for (PreGuia preGuia : preGuias) {
            if(preGuia.getStatus() != StatusPreGuia.BAIXADA){
                em.remove(preGuia);
            };
        }
    }

    @SuppressWarnings("unchecked")
    public BigDecimal getQuantidadeReservada(ItemEstoque ie) {
        StringBuffer stringQuery = new StringBuffer("");

        stringQuery.append(
        "select p from PreGuiaBean p where p.itemEstoque = :itemEstoque").append(
        " and p.status = :status");

        Query query = em.createQuery(stringQuery.toString());

        query.setParameter("itemEstoque", ie);
        query.setParameter("status", StatusPreGuia.PENDENTE);

        BigDecimal quantidade = BigDecimal.ZERO;
        for (PreGuia p : (List<PreGuia>) query.getResultList()) {
            quantidade = quantidade.add(p.getQtdSolicitada());
        }

        return quantidade;
    }


    public void efetuarBaixa(Saida saida, Refeicao refeicaoPlanejada,
            Map<ItemProduto, BigDecimal> mapItensProdutoSolicitados, List<PreGuia> preGuias)
    throws QuantidadeNaoDisponivelException, DataNotFoundException, DataBaixaInvalidaException {

        // The month is checked before anything is changed, so an invalid date throws before the
        // meal or any stock is touched.
        this.setDataEfetuarBaixa(saida);

        Setor refeitorio = em.find(SetorBean.class, Setor.DESTINO_REFEITORIO);
        saida.setSetor(refeitorio);
        saida.setUsuario(usuarioManager.getUsuarioAtivo());
        saida.setOrigem(0);

        RefeicaoPlanejadaBean refPlanBean = (RefeicaoPlanejadaBean) refeicaoPlanejada;
        // The meal is marked ABATIDA in the same call that consumes the stock, so the status and
        // the stock movement are stored together.
        refPlanBean.setStatus(RefeicaoPlanejadaStatus.ABATIDA);
        em.merge(refPlanBean);

        // Each product's need is spread over its stock lots, and ItemSaida entries are added to
        // the saida's list along the way.
        for (ItemProduto itemProduto : mapItensProdutoSolicitados.keySet()) {
            BigDecimal necessidade = mapItensProdutoSolicitados.get(itemProduto);
            criaItensSaidaParaBaixa(saida,itemProduto,necessidade);
        }

        // The saida is persisted only after all its items are in its list.
        em.persist(saida);

        for (PreGuia pg : preGuias) {
            pg.setStatus(StatusPreGuia.BAIXADA);
            // The managed copy returned by merge is the one linked to the saida in the
            // PreGuiaSaidaBean row.
            pg = em.merge(pg);

            PreGuiaSaidaBean preGuiaSaida = new PreGuiaSaidaBean();
            preGuiaSaida.setPreGuia(pg);
            preGuiaSaida.setSaida(saida);
            em.persist(preGuiaSaida);
        }
    }

    private void setDataEfetuarBaixa(Saida saida)
    throws DataBaixaInvalidaException, DataNotFoundException {
        DataFechamentoAtual dataAtual = this.fechamentoManager.getDataFechamentoAtual();
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so 1 is added to compare with the closing month. For
        // example, a saida in month 2 while the closing month is 3 throws with (3, year, 2, year).
        cal.setTime(saida.getDataInclusao());

        if (cal.get(Calendar.YEAR) == dataAtual.getAnoFechamentoAtual() &&
                cal.get(Calendar.MONTH) + 1 == dataAtual.getMesFechamentoAtual()) {

            saida.setAnoFechamento(dataAtual.getAnoFechamentoAtual());
            saida.setMesFechamento(dataAtual.getMesFechamentoAtual());

        } else {

            throw new DataBaixaInvalidaException(dataAtual.getMesFechamentoAtual(),
                    dataAtual.getAnoFechamentoAtual(),
                    cal.get(Calendar.MONTH) + 1,
                    cal.get(Calendar.YEAR));

        }
    }

    /**
     * Cria os itens de saída para a baixa, consumindo os itens de estoque do itemProduto
     * por ordem de data de validade e de quantidade em estoque.
     *
     * @param saida
     * @param itemProduto
     * @param necessidade de item_produto
     * @throws QuantidadeNaoDisponivelException
     */
    private void criaItensSaidaParaBaixa(Saida saida, ItemProduto itemProduto,BigDecimal necessidade)
    throws QuantidadeNaoDisponivelException {



        StringBuffer hql = new StringBuffer("");
        hql.append("select i from ItemEstoqueBean i ");
        hql.append(" where i.itemProduto = :itemProduto");
        hql.append(" and i.qtdeEstoque > 0");
        // Lots with the earliest expiry are used first, and among lots with the same expiry the
        // smaller stock is emptied first.
        hql.append(" order by dataValidade asc, i.qtdeEstoque asc");

        Query query = em.createQuery(hql.toString());

        query.setParameter("itemProduto", itemProduto);

        List<ItemEstoqueBean> itensEstoque = query.getResultList();

        Iterator iterator = itensEstoque.iterator();

        while (iterator.hasNext()) {

            ItemEstoque itemEstoque = (ItemEstoqueBean) iterator.next();

            // Stops as soon as the need reaches zero, leaving the later lots untouched.
            if (necessidade.compareTo(BigDecimal.ZERO) == 0) {
                break;
            }

            BigDecimal estoque = itemEstoque.getQtdeEstoque();
            // For example, a need of 10 against lots of 4 and 8: the first lot gives its 4 and
            // drops to 0, leaving 6, then the second gives 6 and keeps 2. The lots come from a
            // query in this call, so the changed stock is written at commit.
            if (estoque.compareTo(necessidade) >= 0) { //estoque >= necessidade
                itemEstoque.setQtdeEstoque(estoque.subtract(necessidade));
                criaItemSaidaParaBaixa(saida, itemEstoque, necessidade);
                necessidade = BigDecimal.ZERO;
            } else { //estoque < necessidade
                itemEstoque.setQtdeEstoque(BigDecimal.ZERO);
                criaItemSaidaParaBaixa(saida, itemEstoque, estoque);
                necessidade = necessidade.subtract(estoque);
            }
        }

        // Any need left over means the lots together were short. The lots already visited have
        // been decremented before this exception is thrown; it rolls the transaction back, so
        // neither they nor the meal's status are kept.
        if (necessidade.compareTo(BigDecimal.ZERO) > 0) {
            throw new QuantidadeNaoDisponivelException(itemProduto, necessidade);
        }

    }

    /**
     * Cria um item de saída para ser baixado e o adiciona à saída.
     * A forma de cálculo da necessidade já deve ter sido feita anteriormente,
     * este método não vai tentar buscar o menor itemEstoque possível.
     *
     * @param saida
     * @param itemEstoque
     * @param quantidade
     */
    private void criaItemSaidaParaBaixa(Saida saida, ItemEstoque itemEstoque, BigDecimal quantidade) {
        // Each entry copies the saida's date, the active user and the product's current average
        // price, so its cost reflects the price at the time of issue.
        ItemSaida itemSaida = itemSaidaManager.createItemSaida();
        itemSaida.setDataInclusao(saida.getDataInclusao());
        itemSaida.setItemEstoque(itemEstoque);
        itemSaida.setQuantidade(quantidade);
        itemSaida.setSaida(saida);
        itemSaida.setUsuario(usuarioManager.getUsuarioAtivo());
        itemSaida.setValorPrecoMedio(itemEstoque.getItemProduto().getPrecoMedio());
        saida.getItemSaidas().add(itemSaida);
    }
}
