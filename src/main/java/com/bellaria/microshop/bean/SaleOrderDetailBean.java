package com.bellaria.microshop.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One sale order; its fields are read by the sale order screens (list rows and the detail page):
 * order code, state, time, buyer, total and the goods bought.
 */
public class SaleOrderDetailBean implements Serializable {
	private String orderCode;
	private String orderState;
	private String createTime;
	private String wxName;
	private String totalAmount;
	private String reward;
	private List<Goods> goodsList;

	public String getOrderCode() {
		return orderCode;
	}

	public String getOrderState() {
		return orderState;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getWxName() {
		return wxName;
	}

	public String getTotalAmount() {
		return totalAmount;
	}

	public String getReward() {
		return reward;
	}

	public List<Goods> getGoodsList() {
		return goodsList;
	}

	public static class Goods implements Serializable {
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
