package com.bellaria.shopcart.bean;

/**
 * A present (or add-price purchase) offered by a cart activity: a product line (id, title,
 * image, price, count, isSelect 1 when the user has picked it) with its rule texts.
 */
public class PresentItem extends CartItem {
	/** text shown in colour before the title, may be empty */
	private String rulePrefix;
	/** text shown in colour after the title, may be empty */
	private String ruleSuffix;

	public String getRulePrefix() {
		return rulePrefix;
	}

	public String getRuleSuffix() {
		return ruleSuffix;
	}
}
