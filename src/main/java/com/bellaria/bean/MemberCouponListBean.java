/*
 * One page of member coupons with page counters. totalRowsCount is a String while the page
 * counters are ints.
 */
package com.bellaria.bean;

import java.util.ArrayList;

public class MemberCouponListBean {
	private int currentPage;
	private int totalPages;
	private String totalRowsCount;
	/**
	 * Public and also reachable through getCoupons; both return the same list.
	 */
	public ArrayList<CouponInfoBean> coupons;

	public int getCurrentPage() {
		return currentPage;
	}

	public int getTotalPages() {
		return totalPages;
	}

	public String getTotalRowsCount() {
		return totalRowsCount;
	}

	public ArrayList<CouponInfoBean> getCoupons() {
		return coupons;
	}

	public static class CouponInfoBean {
		private String ruleId;
		private String name;
		/**
		 * value, needValue, expireDateTime and status are public; the other fields are private
		 * with getters only.
		 */
		public String value;
		public String needValue;
		private String activeDateTime;
		public String expireDateTime;
		private int allCat;
		public String status;

		public String getRuleId() {
			return ruleId;
		}

		public String getName() {
			return name;
		}

		public String getValue() {
			return value;
		}

		public String getNeedValue() {
			return needValue;
		}

		public String getActiveDateTime() {
			return activeDateTime;
		}

		public String getExpireDateTime() {
			return expireDateTime;
		}

		public int getAllCat() {
			return allCat;
		}

		/**
		 * status as a number: 0 usable, 1 about to expire, 2 not yet started, -1 used, -2 expired.
		 */
		public int getStatus() {
			// Integer.parseInt throws NumberFormatException when status is null, empty or not a
			// plain integer. "-2" gives -2, but " 1" with a leading space throws.
			return Integer.parseInt(status);
		}
	}
}
