package com.util.common;

/**
 * Regular expressions for String.matches, and field lookup in pay plug-in answers.
 */
public class Patterns {

	/** an 11-digit mainland mobile number: 1, then 3-9, then nine digits */
	public static final String PHONE = "^1[3-9]\\d{9}$";

	/** a mainland ID card number: 15 digits, or 17 digits and a check digit or X */
	public static final String ID_CARD_PATTERN = "^(\\d{15}|\\d{17}[\\dXx])$";

	/** a passport number: a letter or digit, then 4 to 16 letters or digits */
	public static final String PASSPORT_PATTERN = "^[A-Za-z0-9]{5,17}$";

	/** a Taiwan compatriot permit number: 8 digits, or 10 digits with an optional letter */
	public static final String TAIWAN_PATTERN = "^(\\d{8}|\\d{10}[A-Za-z]?)$";

	/**
	 * The text between &lt;key&gt; and &lt;/key&gt; in an XML answer, e.g. "0000" for respCode in
	 * "&lt;respCode&gt;0000&lt;/respCode&gt;". Throws when the key is missing.
	 */
	public static String getField(String xml, String key) {
		String open = "<" + key + ">";
		int start = xml.indexOf(open) + open.length();
		int end = xml.indexOf("</" + key + ">", start);
		return xml.substring(start, end);
	}
}
