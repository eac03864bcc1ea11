/*
 * A page of sales account entries: the page count and a list of entries. Each entry has an order
 * code, a time, an amount, and its direction and state as text.
 */
package com.bellaria.activity.bean;

import java.util.List;

public class PerformanceListBean {
	private int totalPages;
	private List<Performance> saleAccountList;

	public int getTotalPages() {
		return totalPages;
	}

	public List<Performance> getSaleAccountList() {
		return saleAccountList;
	}

	/**
	 * Every field is text, so amount must be parsed before any sum.
	 */
	public static class Performance {
		private String aliasCode;
		private String actionTime;
		private String amount;
		private String directionContent;
		private String stateContent;

		public String getAliasCode() {
			return aliasCode;
		}

		public String getActionTime() {
			return actionTime;
		}

		public String getAmount() {
			return amount;
		}

		public String getDirectionContent() {
			return directionContent;
		}

		public String getStateContent() {
			return stateContent;
		}
	}
}
