package com.bellaria.shopcart.bean;

import java.util.ArrayList;

/**
 * The cart as the server sends it (methods 805, 807, 808): partners with their activities and
 * lines, and the totals of the selected lines.
 */
public class CartBean {
	private ArrayList<PartnerItem> products;
	/** number of selected pieces */
	private int totalCount;
	private String totalPrice;
	/** the discount off totalPrice */
	private String accountFavorable;
	private String needPayMoney;

	public ArrayList<PartnerItem> getProducts() {
		return products;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public String getAccountFavorable() {
		return accountFavorable;
	}

	public String getNeedPayMoney() {
		return needPayMoney;
	}
}
