/*
 * Holds one page of a member's phone recharge orders. Each order keeps its state as both a number
 * and a description. Only the number can be changed after parsing, through setStateId.
 */
package com.bellaria.bean;

import java.util.List;

public class OrderPhoneListBean {
	private int currentPage;
	private int totalPages;
	private List<OrderPhoneBean> userOrders;

	public int getCurrentPage() {
		return currentPage;
	}

	public int getTotalPages() {
		return totalPages;
	}

	public List<OrderPhoneBean> getUserOrders() {
		return userOrders;
	}

	public static class OrderPhoneBean {
		private String aliasCode;
		private String createTime;
		private String chargeContent;
		private String mobileNum;
		private String amount;
		private int stateId;
		private String stateDesc;

		public String getAliasCode() {
			return aliasCode;
		}

		public String getCreateTime() {
			return createTime;
		}

		public String getChargeContent() {
			return chargeContent;
		}

		public String getMobileNum() {
			return mobileNum;
		}

		public String getAmount() {
			return amount;
		}

		public int getStateId() {
			return stateId;
		}

		/**
		 * This is the only setter in the bean. A caller can change the state id in place, while
		 * stateDesc keeps its parsed text until the list is loaded again.
		 */
		public void setStateId(int stateId) {
			this.stateId = stateId;
		}

		public String getStateDesc() {
			return stateDesc;
		}
	}
}
