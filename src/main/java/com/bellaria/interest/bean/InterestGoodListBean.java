/*
 * One page of interest goods: the current page, the total page count and the goods on this page,
 * each with an id, image, title and prices.
 */
package com.bellaria.interest.bean;

import java.util.ArrayList;

public class InterestGoodListBean {
	private int currentPage;
	private int totalPage;
	private ArrayList<InterestGoodBean> interestGoodList;

	public int getCurrentPage() {
		return currentPage;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public ArrayList<InterestGoodBean> getInterestGoodList() {
		return interestGoodList;
	}

	public static class InterestGoodBean {
		private int id;
		private String image;
		private String title;
		/**
		 * price, commission and marketPrice are all kept as text, so any arithmetic on them needs
		 * parsing first.
		 */
		private String price;
		private String commission;
		private String marketPrice;

		public int getId() {
			return id;
		}

		public String getImage() {
			return image;
		}

		public String getTitle() {
			return title;
		}

		public String getPrice() {
			return price;
		}

		public String getCommission() {
			return commission;
		}

		public String getMarketPrice() {
			return marketPrice;
		}
	}
}
