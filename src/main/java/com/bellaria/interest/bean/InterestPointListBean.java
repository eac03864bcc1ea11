/*
 * One page of interest point records: the current page, the total page count and the records, each
 * with a date, a time, an amount, a type and an order id.
 */
package com.bellaria.interest.bean;

import java.util.ArrayList;

public class InterestPointListBean {
	private int currentPage;
	private int totalPage;
	private ArrayList<InterestPointBean> interestPointList;

	public int getCurrentPage() {
		return currentPage;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public ArrayList<InterestPointBean> getInterestPointList() {
		return interestPointList;
	}

	public static class InterestPointBean {
		private String date;
		private String time;
		/**
		 * The amount is kept as text, so the caller must parse its sign and value.
		 */
		private String interestPointAdd;
		private String interestPointType;
		private String interestPointtAddOrderId;

		public String getDate() {
			return date;
		}

		public String getTime() {
			return time;
		}

		public String getInterestPointAdd() {
			return interestPointAdd;
		}

		public String getInterestPointType() {
			return interestPointType;
		}

		public String getInterestPointtAddOrderId() {
			return interestPointtAddOrderId;
		}
	}
}
