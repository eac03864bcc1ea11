/*
 * Read-only title and price of one good, both kept as text.
 */
package com.bellaria.activity.bean;

public class ChannelGoodsBean {
	private String title;
	private String price;

	public String getTitle() {
		return title;
	}

	public String getPrice() {
		return price;
	}
}
