/*
 * Holds one page of a member's order list: where the page sits among all pages, and for each order
 * its receiver, amounts, state flags and products. Amounts and flags are stored as text, so
 * callers must parse them before doing arithmetic. The getters hand back the stored lists
 * themselves, so changes made through them change this bean.
 */
package com.bellaria.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * There are no setters or constructors, so the private fields can only be filled by code that
 * writes fields directly, such as a field-based JSON parser.
 */
public class MemberOrderListBean {
	private int currentPage;
	private int totalPages;
	private ArrayList<OrderBean> userOrders;

	public int getCurrentPage() {
		return currentPage;
	}

	public int getTotalPages() {
		return totalPages;
	}

	public ArrayList<OrderBean> getUserOrders() {
		return userOrders;
	}

	/**
	 * Serializable, so an order can travel as an Intent extra. Its products are an ArrayList of
	 * OrderProduct, which is Serializable too, so the whole order serializes.
	 */
	public static class OrderBean implements Serializable {
		private String orderId;
		public String aliasCode;
		public String createTime;
		public String acceptName;
		public String mobilePhone;
		public String address;
		public String productAmt;
		public String couponPay;
		public String emoneyPay;
		public String fare;
		public String totalPay;
		public String givePoints;
		public String orderStateId;
		public String order_states;
		public String shipmentDate;
		public String isSign;
		/**
		 * Kept as an int, unlike the other public fields, so it can be compared without parsing.
		 */
		public int delaySignCount;
		private int customerServiceState;
		private int moneyBackState;
		private int orderType;
		private int gold;
		public ArrayList<OrderProduct> orderProducts;

		public String getOrderId() {
			return orderId;
		}

		public String getAliasCode() {
			return aliasCode;
		}

		public String getAcceptName() {
			return acceptName;
		}

		public String getMobilePhone() {
			return mobilePhone;
		}

		public String getGivePoints() {
			return givePoints;
		}

		public int getCustomerServiceState() {
			return customerServiceState;
		}

		public int getMoneyBackState() {
			return moneyBackState;
		}

		public int getOrderType() {
			return orderType;
		}

		public int getGold() {
			return gold;
		}
	}

	/**
	 * Every field is a public String, including price and amount.
	 */
	public static class OrderProduct implements Serializable {
		public String articleId;
		public String articleTitle;
		public String articlePrice;
		public String articlePicPath;
		public String orderAmount;
	}

	/**
	 * Delivery does not implement Serializable, unlike the two order types above.
	 */
	public static class Delivery {
		private String context;
		private String time;

		public String getContext() {
			return context;
		}

		public String getTime() {
			return time;
		}
	}
}
