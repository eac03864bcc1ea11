/*
 * One page of the after-sale list: the page number, the total count and that page's items.
 */
package com.bellaria.afterservice.bean;

import java.util.ArrayList;

public class AfterServiceOrderListBean {
	/**
	 * The load-more listener asks for this value + 1, so it must hold the page just received.
	 */
	private int currentPage;
	private int totalCount;
	private ArrayList<AfterServiceOrderListItemBean> customerList;

	public int getCurrentPage() {
		return currentPage;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public ArrayList<AfterServiceOrderListItemBean> getCustomerList() {
		return customerList;
	}

	/**
	 * Serializable, so an item can be put in an Intent or Bundle as a whole.
	 */
	public static class AfterServiceOrderListItemBean implements java.io.Serializable {
		private String typeId;
		private String cusledgerdocid;
		/** The order the after-sale record is for, when it was applied, and its state's text. */
		private String orderAliasCode;
		private String createTime;
		private String stateName;

		public String getOrderAliasCode() {
			return orderAliasCode;
		}

		public String getCreateTime() {
			return createTime;
		}

		public String getStateName() {
			return stateName;
		}

		public String getTypeId() {
			return typeId;
		}

		public String getCusledgerdocid() {
			return cusledgerdocid;
		}
	}
}
