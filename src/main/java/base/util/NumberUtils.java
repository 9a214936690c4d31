package base.util;

import java.math.BigDecimal;

/**
 * Static helpers for numbers.
 */
public class NumberUtils {

	/**
	 * The larger of the two values; when they compare equal, the first is returned.
	 */
	public static BigDecimal max(BigDecimal a, BigDecimal b) {
		return a.max(b);
	}
}
