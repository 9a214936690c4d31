package cylaza_base.model.bean;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * Product group. Groups form a tree through grupoPai; the group at the top of the tree, the one
 * without a parent, is the Siafi of every group below it.
 */
@Entity
@Table(name = "grupo_produto")
public class GrupoProdutoBean implements Siafi, Serializable {

	private static final long serialVersionUID = -8123590622310417395L;
	private Integer idGrupoProduto;
	private GrupoProduto grupoPai;

	@Id
	@GeneratedValue(strategy = GenerationType.AUTO)
	@Column(name = "id_grupo_produto")
	public Integer getIdGrupoProduto() {
		return idGrupoProduto;
	}

	public void setIdGrupoProduto(Integer idGrupoProduto) {
		this.idGrupoProduto = idGrupoProduto;
	}

	/**
	 * Null for the root of the tree.
	 */
	@ManyToOne(targetEntity = GrupoProdutoBean.class)
	@JoinColumn(name = "id_grupo_pai")
	public GrupoProduto getGrupoPai() {
		return grupoPai;
	}

	public void setGrupoPai(GrupoProduto grupoPai) {
		this.grupoPai = grupoPai;
	}

	/**
	 * Climbs the parents up to the group without a parent. For R > A > B, B and A and R all
	 * return R.
	 */
	@Transient
	public Siafi getRoot() {
		if (getGrupoPai() == null) {
			return this;
		}
		return getGrupoPai().getRoot();
	}

}
