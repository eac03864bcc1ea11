/*
 * Serves only as an outer class for ShopOrderBean, one order as seen by a shop with its goods
 * list. The order's money values stay as strings: goods total, service fee, points, real amount,
 * coupon, e-wallet and fare. The state id is the one value that can be changed after parsing.
 */
package com.bellaria.bean;

import java.io.Serializable;
import java.util.List;

public class ShopSelfBean {
	/**
	 * Serializable, and its goods list holds Serializable ShopGoods, so an order can be put into
	 * an Intent extra as a whole once the list itself is serializable.
	 */
	public static class ShopOrderBean implements Serializable {
		private String aliasCode;
		private String createDate;
		private int stateId;
		private String stateValue;
		private String acceptName;
		private String mobilePhone;
		private String address;
		private String orderAmount;
		private String serviceAmount;
		private String pointsAmount;
		private String realAmount;
		private String couponPay;
		private String emoneyPay;
		private String fare;
		/**
		 * The list is returned as stored, without a copy.
		 */
		private List<ShopGoods> proList;

		public String getAliasCode() {
			return aliasCode;
		}

		public String getCreateDate() {
			return createDate;
		}

		public int getStateId() {
			return stateId;
		}

		/**
		 * Changes only the numeric state. stateValue keeps its parsed text, so code that updates
		 * the id should refresh or ignore the text.
		 */
		public void setStateId(int stateId) {
			this.stateId = stateId;
		}

		public String getStateValue() {
			return stateValue;
		}

		public String getAcceptName() {
			return acceptName;
		}

		public String getMobilePhone() {
			return mobilePhone;
		}

		public String getAddress() {
			return address;
		}

		public String getOrderAmount() {
			return orderAmount;
		}

		public String getServiceAmount() {
			return serviceAmount;
		}

		public String getPointsAmount() {
			return pointsAmount;
		}

		public String getRealAmount() {
			return realAmount;
		}

		public String getCouponPay() {
			return couponPay;
		}

		public String getEmoneyPay() {
			return emoneyPay;
		}

		public String getFare() {
			return fare;
		}

		public List<ShopGoods> getProList() {
			return proList;
		}

		/**
		 * One line of goods in the order, with price and amount kept as text.
		 */
		public static class ShopGoods implements Serializable {
			private String proId;
			private String title;
			private String price;
			private String amount;
			private String picPath;

			public String getProId() {
				return proId;
			}

			public String getTitle() {
				return title;
			}

			public String getPrice() {
				return price;
			}

			public String getAmount() {
				return amount;
			}

			public String getPicPath() {
				return picPath;
			}
		}
	}
}
