/*
 * Contract for a confirmed internal production, linked to the ready-product entry item it
 * generated. Apart from the id and that link, it only exposes read-only values: yield, nutrients,
 * production and expiry dates, quantity, and the preparation's description, barcode and gluten
 * flag.
 */
package cylaza.model.bean.producaointerna;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import cylaza.model.bean.entrada.ItemEntradaProdutoPronto;

import cylaza_base.model.bean.ContemGluten;

/**
 * A confirmed internal production: the ready-product entry item it generated, and the data shown
 * from it.
 */
public interface ProducaoInterna {

	public Integer getId();

	public void setId(Integer id);

	public ItemEntradaProdutoPronto getItemEntradaProdutoPronto();

	public void setItemEntradaProdutoPronto(ItemEntradaProdutoPronto itemEntradaProdutoPronto);

	public BigDecimal getRendimento();

	public List<ProdutoProntoNutriente> getNutrientes();

	public Date getDataProducao();

	public Date getDataVencimento();

	public BigDecimal getQuantidade();

	public String getDescricaoPreparacao();

	public String getCodigoBarrasPreparacao();

	public ContemGluten getContemGluten();

}
