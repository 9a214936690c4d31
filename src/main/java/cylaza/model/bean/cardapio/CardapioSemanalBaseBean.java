/*
 * Abstract mapped superclass for a weekly menu: an id, a name, and one Cardapio for each
 * DiaSemana, held in seven @Transient slots that a subclass maps. getCardapio and setCardapio
 * route a DiaSemana to the matching slot. getCusto loops over DiaSemana.values() through
 * getCardapio and adds up each day's menu cost. getAllCardapio collects the seven slots. All of
 * these call the getters rather than reading fields, so a subclass override of a getter takes
 * effect everywhere.
 */
package cylaza.model.bean.cardapio;

import base.exception.SisubwebSysException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;
import javax.persistence.Transient;

@MappedSuperclass
public abstract class CardapioSemanalBaseBean implements CardapioSemanalBase {
	
	private Long id;
	private String nome;
	
	/**
	 * Each slot starts null; getCusto needs every day set, and getAllCardapio passes nulls through
	 * unchanged.
	 */
	private Cardapio cardapioSegunda;
	private Cardapio cardapioTerca;
	private Cardapio cardapioQuarta;
	private Cardapio cardapioQuinta;
	private Cardapio cardapioSexta;
	private Cardapio cardapioSabado;
	private Cardapio cardapioDomingo;


	@Id
	@GeneratedValue(strategy=GenerationType.AUTO)
	@Column(name="id_cardapio_semanal")
	public Long getId() {
		return id;
	}


	public void setId(Long id) {
		this.id = id;
	}


	/**
	 * The property nome is stored in the column descricao, which is declared not null.
	 */
	@Column(name="descricao",nullable=false)
	public String getNome() {
		return nome;
	}


	public void setNome(String nome) {
		this.nome = nome;
	}


	@Transient
	public Cardapio getCardapioSegunda() {
		return cardapioSegunda;
	}


	public void setCardapioSegunda(Cardapio cardapioSegunda) {
		this.cardapioSegunda = cardapioSegunda;
	}


	@Transient
	public Cardapio getCardapioTerca() {
		return cardapioTerca;
	}


	public void setCardapioTerca(Cardapio cardapioTerca) {
		this.cardapioTerca = cardapioTerca;
	}


	@Transient
	public Cardapio getCardapioQuarta() {
		return cardapioQuarta;
	}
	
	
	/**
	 * Always returns a new list of exactly seven entries, in the fixed order segunda through
	 * domingo; an unset day appears as null rather than being skipped.
	 */
	@Transient
	public List<Cardapio> getAllCardapio() {
		List<Cardapio> listaCardapio = new ArrayList<Cardapio>();
		listaCardapio.add(getCardapioSegunda());
		listaCardapio.add(getCardapioTerca());
		listaCardapio.add(getCardapioQuarta());
		listaCardapio.add(getCardapioQuinta());
		listaCardapio.add(getCardapioSexta());
		listaCardapio.add(getCardapioSabado());
		listaCardapio.add(getCardapioDomingo());
		return listaCardapio;
	}

	public void setCardapioQuarta(Cardapio cardapioQuarta) {
		this.cardapioQuarta = cardapioQuarta;
	}


	@Transient
	public Cardapio getCardapioQuinta() {
		return cardapioQuinta;
	}


	public void setCardapioQuinta(Cardapio cardapioQuinta) {
		this.cardapioQuinta = cardapioQuinta;
	}


	@Transient
	public Cardapio getCardapioSexta() {
		return cardapioSexta;
	}


	public void setCardapioSexta(Cardapio cardapioSexta) {
		this.cardapioSexta = cardapioSexta;
	}


	@Transient
	public Cardapio getCardapioSabado() {
		return cardapioSabado;
	}


	public void setCardapioSabado(Cardapio cardapioSabado) {
		this.cardapioSabado = cardapioSabado;
	}


	@Transient
	public Cardapio getCardapioDomingo() {
		return cardapioDomingo;
	}


	public void setCardapioDomingo(Cardapio cardapioDomingo) {
		this.cardapioDomingo = cardapioDomingo;
	}
	
	/**
	 * A null diaSemana makes the switch throw NullPointerException. A DiaSemana constant with no
	 * case here falls to default and throws SisubwebSysException.
	 */
	public Cardapio getCardapio(DiaSemana diaSemana) {
		switch (diaSemana) {
			case SEGUNDA:
				return getCardapioSegunda();
			case TERCA:
				return getCardapioTerca();
			case QUARTA:
				return getCardapioQuarta();
			case QUINTA:
				return getCardapioQuinta();
			case SEXTA:
				return getCardapioSexta();
			case SABADO:
				return getCardapioSabado();
			case DOMINGO:
				return getCardapioDomingo();
			default: 
				throw new SisubwebSysException("DiaSemana unknown: "+diaSemana);
		}
	}
	
	/**
	 * Same routing as getCardapio. A null cardapio is stored as given, and an unlisted constant
	 * throws SisubwebSysException before anything is set.
	 */
	public void setCardapio(DiaSemana diaSemana,Cardapio cardapio) {
		switch (diaSemana) {
			case SEGUNDA:
				setCardapioSegunda(cardapio);
				break;
			case TERCA:
				setCardapioTerca(cardapio);
				break;
			case QUARTA:
				setCardapioQuarta(cardapio);
				break;
			case QUINTA:
				setCardapioQuinta(cardapio);
				break;
			case SEXTA:
				setCardapioSexta(cardapio);
				break;
			case SABADO:
				setCardapioSabado(cardapio);
				break;
			case DOMINGO:
				setCardapioDomingo(cardapio);
				break;
			default: 
				throw new SisubwebSysException("DiaSemana unknown: "+diaSemana);
		}
	}
	
	@Transient
	public BigDecimal getCusto() {
		// Visits every DiaSemana constant, so any day left null throws NullPointerException, and
		// any constant without a case in getCardapio throws. Example: seven menus costing 10.00
		// each total 70.00.
		BigDecimal ret = BigDecimal.ZERO;
		
		for (DiaSemana diaSemana: DiaSemana.values()) {
			Cardapio cardapio = getCardapio(diaSemana);
			ret = ret.add(cardapio.getCusto());
		}
		
		return ret;
	}

}
