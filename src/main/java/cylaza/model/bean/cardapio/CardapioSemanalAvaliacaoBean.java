/*
 * Entity for the cardapio_semanal_avaliacao table that records which user, as nutricionista, gave
 * an assessment and the motivo text. Both columns are declared not null, so each must be set
 * before the row is saved.
 */
package cylaza.model.bean.cardapio;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;

import cylaza.common.ejb.user.Usuario;

import cylaza_base.model.bean.UsuarioMistoBean;

@Entity
@Table(name = "cardapio_semanal_avaliacao")
public class CardapioSemanalAvaliacaoBean implements CardapioSemanalAvaliacao {
	private Long idCardapioSemanalAvaliacao;
	private Usuario nutricionista;
	private String motivo;
	
	/**
	 * No-argument constructor required by JPA to build instances when loading rows.
	 */
	public CardapioSemanalAvaliacaoBean() {}

	@Id
	@GeneratedValue(strategy=GenerationType.AUTO)
	@Column(name="id_cardapio_semanal_avaliacao")
	public Long getIdCardapioSemanalAvaliacao() {
		return idCardapioSemanalAvaliacao;
	}

	public void setIdCardapioSemanalAvaliacao(Long idCardapioSemanalAvaliacao) {
		this.idCardapioSemanalAvaliacao = idCardapioSemanalAvaliacao;
	}

	/**
	 * Many-to-one to UsuarioMistoBean through id_nutricionista. FetchMode.JOIN loads the user in
	 * the same SQL query as the assessment, so the user is available without a second load.
	 */
	@ManyToOne(targetEntity=UsuarioMistoBean.class)
	@JoinColumn(name="id_nutricionista", nullable=false)
	@Fetch(FetchMode.JOIN)
	public Usuario getNutricionista() {
		return nutricionista;
	}

	public void setNutricionista(Usuario nutricionista) {
		this.nutricionista = nutricionista;
	}

	/**
	 * Not null and sized 1024 in the schema; longer text may be rejected by the database when the
	 * row is written.
	 */
	@Column(name="motivo", nullable = false, length = 1024)
	public String getMotivo() {
		return motivo;
	}

	public void setMotivo(String motivo) {
		this.motivo = motivo;
	}
}
