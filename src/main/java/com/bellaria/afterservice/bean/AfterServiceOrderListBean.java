package com.bellaria.afterservice.bean;

import java.util.ArrayList;

public class AfterServiceOrderListBean {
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

	public static class AfterServiceOrderListItemBean {
		private String typeId;
		private String cusledgerdocid;

		public String getTypeId() {
			return typeId;
		}

		public String getCusledgerdocid() {
			return cusledgerdocid;
		}
	}
}
