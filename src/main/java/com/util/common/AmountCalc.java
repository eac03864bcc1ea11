package com.util.common;

import java.math.BigDecimal;

/**
 * Exact decimal arithmetic on amounts. The operands are turned into text and read as BigDecimal,
 * so "0.1" plus "0.2" gives 0.3 exactly; an empty text is 0, any other text that is not a
 * number throws NumberFormatException.
 */
public class AmountCalc {

	/** the digits kept after the point when a division does not end */
	private static final int DIVIDE_SCALE = 10;

	public static double add(Object v1, Object v2) {
		return decimal(v1).add(decimal(v2)).doubleValue();
	}

	public static double subtract(Object v1, Object v2) {
		return decimal(v1).subtract(decimal(v2)).doubleValue();
	}

	public static double multiply(Object v1, Object v2) {
		return decimal(v1).multiply(decimal(v2)).doubleValue();
	}

	/**
	 * v1 / v2 rounded half up to 10 decimal places.
	 */
	public static double divide(double v1, double v2) {
		return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), DIVIDE_SCALE, BigDecimal.ROUND_HALF_UP)
				.doubleValue();
	}

	/**
	 * Negative, zero or positive as v1 is less than, equal to or greater than v2 ("1.0" equals
	 * "1").
	 */
	public static int compare(String v1, String v2) {
		return decimal(v1).compareTo(decimal(v2));
	}

	/** An empty text counts as 0: callers start a running sum from "". */
	private static BigDecimal decimal(Object value) {
		String text = String.valueOf(value).trim();
		return text.length() == 0 ? BigDecimal.ZERO : new BigDecimal(text);
	}
}
