package base.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Static formatting helpers in Brazilian Portuguese style: values as "1.234,56" (half-up rounding)
 * and dates as "dd/MM/yyyy". A null value formats as an empty string; scale keeps null as null.
 */
public class Formatador {

	private static final Locale PT_BR = new Locale("pt", "BR");

	/** Scale used by {@link #scale(BigDecimal)}, the two decimals of the money and quantity columns. */
	private static final int ESCALA_PADRAO = 2;

	/**
	 * Two decimals, e.g. 1234.5 gives "1.234,50".
	 */
	public static String formatar(BigDecimal valor) {
		return formatar(valor, 2);
	}

	/**
	 * Three decimals, e.g. 0.6 gives "0,600".
	 */
	public static String formatar3Casas(BigDecimal valor) {
		return formatar(valor, 3);
	}

	/**
	 * Four decimals, e.g. 3.33333 gives "3,3333".
	 */
	public static String formatar4Casas(BigDecimal valor) {
		return formatar(valor, 4);
	}

	/**
	 * The date as "dd/MM/yyyy".
	 */
	public static String formatar(Date data) {
		if (data == null) {
			return "";
		}
		return new SimpleDateFormat("dd/MM/yyyy", PT_BR).format(data);
	}

	/**
	 * The value at two decimals, half up: 2.345 gives 2.35.
	 */
	public static BigDecimal scale(BigDecimal valor) {
		return scale(valor, ESCALA_PADRAO);
	}

	/**
	 * The value at the given number of decimals, half up.
	 */
	public static BigDecimal scale(BigDecimal valor, int casas) {
		if (valor == null) {
			return null;
		}
		return valor.setScale(casas, RoundingMode.HALF_UP);
	}

	private static String formatar(BigDecimal valor, int casas) {
		if (valor == null) {
			return "";
		}
		StringBuilder padrao = new StringBuilder("#,##0.");
		for (int i = 0; i < casas; i++) {
			padrao.append('0');
		}
		DecimalFormat format = new DecimalFormat(padrao.toString(), new DecimalFormatSymbols(PT_BR));
		format.setRoundingMode(RoundingMode.HALF_UP);
		return format.format(valor);
	}
}
