/*
 * JPA entity for empenho_produto, one product line of an empenho with the packaging it is bought
 * in. Every association is optional=false, so all three join columns (empenho, product, packaging)
 * are required.
 */
package cylaza.model.bean;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import cylaza.model.bean.insumo.Embalagem;
import cylaza.model.bean.insumo.EmbalagemBean;
import cylaza.model.bean.insumo.ProdutoLocal;
import cylaza.model.bean.insumo.ProdutoLocalBean;

/**
 * One product of an empenho. qtdeSaldo is the number of packages still to be delivered
 * (liquidated); times the packaging factor it gives the balance in the product's unit.
 */
@Entity
@Table(name = "empenho_produto")
public class EmpenhoProdutoBean implements Serializable {

	private static final long serialVersionUID = -4518212962906104520L;

	private Long idEmpenhoProduto;
	private Empenho empenho;
	private ProdutoLocal produto;
	private Embalagem embalagem;
	private BigDecimal qtdeSaldo;

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "id_empenho_produto")
	public Long getIdEmpenhoProduto() {
		return idEmpenhoProduto;
	}

	public void setIdEmpenhoProduto(Long idEmpenhoProduto) {
		this.idEmpenhoProduto = idEmpenhoProduto;
	}

	/**
	 * The interface-typed fields need targetEntity so each join resolves to a concrete entity:
	 * EmpenhoBean here, ProdutoLocalBean and EmbalagemBean below.
	 */
	@ManyToOne(targetEntity = EmpenhoBean.class, optional = false)
	@JoinColumn(name = "id_empenho")
	public Empenho getEmpenho() {
		return empenho;
	}

	public void setEmpenho(Empenho empenho) {
		this.empenho = empenho;
	}

	@ManyToOne(targetEntity = ProdutoLocalBean.class, optional = false)
	@JoinColumn(name = "id_produto")
	public ProdutoLocal getProduto() {
		return produto;
	}

	public void setProduto(ProdutoLocal produto) {
		this.produto = produto;
	}

	@ManyToOne(targetEntity = EmbalagemBean.class, optional = false)
	@JoinColumn(name = "id_embalagem")
	public Embalagem getEmbalagem() {
		return embalagem;
	}

	public void setEmbalagem(Embalagem embalagem) {
		this.embalagem = embalagem;
	}

	/**
	 * Stored with four decimals and up to eight integer digits; e.g. 3 packages left of a
	 * packaging whose factor is 5 means 15 in the product's unit still due.
	 */
	@Column(name = "qtde_saldo", precision = 12, scale = 4, nullable = false)
	public BigDecimal getQtdeSaldo() {
		return qtdeSaldo;
	}

	public void setQtdeSaldo(BigDecimal qtdeSaldo) {
		this.qtdeSaldo = qtdeSaldo;
	}

}
