package com.bellaria.microshop.bean;

import java.util.ArrayList;
import java.util.List;

public class CustomerDetailBean {
	private int currentPage;
	private int totalPages;
	private ArrayList<Order> list;

	public int getCurrentPage() {
		return currentPage;
	}

	public int getTotalPages() {
		return totalPages;
	}

	public ArrayList<Order> getList() {
		return list;
	}

	public static class Order {
		private String orderCode;
		private String orderState;
		private List<Goods> goodsList;

		public String getOrderCode() {
			return orderCode;
		}

		public String getOrderState() {
			return orderState;
		}

		public List<Goods> getGoodsList() {
			return goodsList;
		}

		public static class Goods {
			private String goodsImgUrl;
			private String describe;
			private String price;
			private int amount;

			public String getGoodsImgUrl() {
				return goodsImgUrl;
			}

			public String getDescribe() {
				return describe;
			}

			public String getPrice() {
				return price;
			}

			public int getAmount() {
				return amount;
			}
		}
	}
}
