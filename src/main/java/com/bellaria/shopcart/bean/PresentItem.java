package com.bellaria.shopcart.bean;

import java.io.Serializable;

/**
 * A present (or add-price purchase) offered by a cart activity.
 */
public class PresentItem implements Serializable {
	private int id;
	private String title;
	private String image;
	private String price;
	private int count;
	/** 1 when the user has picked it */
	private int isSelect;
	/** text shown in colour before the title, may be empty */
	private String rulePrefix;
	/** text shown in colour after the title, may be empty */
	private String ruleSuffix;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getImage() {
		return image;
	}

	public String getPrice() {
		return price;
	}

	public int getCount() {
		return count;
	}

	public int getIsSelect() {
		return isSelect;
	}

	public String getRulePrefix() {
		return rulePrefix;
	}

	public String getRuleSuffix() {
		return ruleSuffix;
	}
}
