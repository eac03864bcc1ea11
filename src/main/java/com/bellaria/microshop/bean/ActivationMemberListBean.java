/*
 * Holds one page of a paged goods reply: the page number, the page count and the goods rows. Each
 * row carries an id, a description, a picture address, and a price and points as text. Only
 * getters are declared, so the fields can be set only through direct field access.
 */
package com.bellaria.microshop.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ActivationMemberListBean {
	private int currentPage;
	private int totalPages;
	private ArrayList<GoodsList> goodsList;

	public int getCurrentPage() {
		return currentPage;
	}

	public int getTotalPages() {
		return totalPages;
	}

	public ArrayList<GoodsList> getGoodsList() {
		return goodsList;
	}

	/**
	 * One goods row. It is Serializable, so a row can travel as a serializable extra on its own.
	 */
	public static class GoodsList implements Serializable {
		private int id;
		private String describe;
		private String imageUrl;
		private String price;
		private String point;

		public int getId() {
			return id;
		}

		public String getDescribe() {
			return describe;
		}

		public String getImageUrl() {
			return imageUrl;
		}

		public String getPrice() {
			return price;
		}

		public String getPoint() {
			return point;
		}
	}
}
