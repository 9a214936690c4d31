package cylaza.model.bean.aquisicao;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import cylaza.report.local.nutricao.QuantidadePedidoRelatorio;

@Entity
@Table(name="aquisicao_plano")
public class RelatorioAquisicaoPlanoBean implements RelatorioAquisicaoPlano,Serializable {
	
	private static final long serialVersionUID = 7686606333694404454L;
	
	/**
	 * Stored as the JPA property idAquisicaoPlano, named after the getter, so queries must use
	 * that name and not id.
	 */
	private Long id; 
	private List<QuantidadePedidoRelatorio> quantidadesNecessarias;
	private Date dataCriacao;
	private String descricaoCardapio;

	/**
	 * No-argument constructor required by JPA to build instances when loading rows.
	 */
	public RelatorioAquisicaoPlanoBean(){
	}
	
	/**
	 * @return the id
	 */
	@Id
	@GeneratedValue(strategy=GenerationType.AUTO)
	@Column(name="id_aquisicao_plano")
	public Long getIdAquisicaoPlano() {
		return id;
	}

	/**
	 * @param idAquisicaoPlano the id to set
	 */
	public void setIdAquisicaoPlano(Long idAquisicaoPlano) {
		this.id = idAquisicaoPlano;
	}

	/**
	 * @return the dataCriacao
	 */
	@Column(name="data_criacao")
	public Date getDataCriacao() {
		return dataCriacao;
	}

	/**
	 * @param dataCriacao the dataCriacao to set
	 */
	public void setDataCriacao(Date dataCriacao) {
		this.dataCriacao = dataCriacao;
	}
	
	/**
	 * @return the descricaoCardapio
	 */
	@Column(name="descricao_cardapio")
	public String getDescricaoCardapio() {
		return descricaoCardapio;
	}

	/**
	 * @param descricaoCardapio the descricaoCardapio to set
	 */
	public void setDescricaoCardapio(String descricaoCardapio) {
		this.descricaoCardapio = descricaoCardapio;
	}
	/**
	 * @return the quantidadesNecessarias
	 */
	@Transient
	public List<QuantidadePedidoRelatorio> getQuantidadesNecessarias() {
		// Returns null on a loaded or new instance until setQuantidadesNecessarias is called,
		// because the field has no initializer and is never persisted.
		return quantidadesNecessarias;
	}

	/**
	 * @param quantidadesNecessarias the quantidadesNecessarias to set
	 */
	public void setQuantidadesNecessarias(List<QuantidadePedidoRelatorio> quantidadesNecessarias) {
		// Keeps the caller's list reference, so later changes to that list show up here.
		this.quantidadesNecessarias=quantidadesNecessarias;
	}
}
