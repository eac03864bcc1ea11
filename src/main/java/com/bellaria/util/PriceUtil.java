package com.bellaria.util;

import java.math.BigDecimal;

/**
 * Checks on prices held as decimal strings such as "0.00".
 */
public class PriceUtil {

	/**
	 * True when the amount equals zero at any scale ("0", "0.00"). The text must be a number.
	 */
	public static boolean isZero(String price) {
		return new BigDecimal(price.trim()).compareTo(BigDecimal.ZERO) == 0;
	}

	/**
	 * True for null, blank, or a zero amount.
	 */
	public static boolean isEmptyOrZero(String price) {
		if (price == null || price.trim().length() == 0) {
			return true;
		}
		return isZero(price);
	}
}
