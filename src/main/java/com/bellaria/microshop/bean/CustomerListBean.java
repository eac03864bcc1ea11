package com.bellaria.microshop.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CustomerListBean {
	private int currentPage;
	private int totalPages;
	/** 0 or 1: the kind of customer list the reply holds */
	private int type;
	/** 0 or 1: the sort order the reply was made with */
	private int orderBy;
	private ArrayList<ListInfo> listInfos;

	public int getCurrentPage() {
		return currentPage;
	}

	public int getTotalPages() {
		return totalPages;
	}

	public int getType() {
		return type;
	}

	public int getOrderBy() {
		return orderBy;
	}

	public ArrayList<ListInfo> getListInfos() {
		return listInfos;
	}

	public static class ListInfo implements Serializable {
		private int id;
		private String wxImgUrl;
		private String wxName;
		/** epoch milliseconds as text, may be empty */
		private String lastPurchaseTime;
		/** epoch milliseconds as text */
		private String lastVistTime;
		private String purchaseTime;
		private String tradeTotalAmount;

		public int getId() {
			return id;
		}

		public String getWxImgUrl() {
			return wxImgUrl;
		}

		public String getWxName() {
			return wxName;
		}

		public String getLastPurchaseTime() {
			return lastPurchaseTime;
		}

		public String getLastVistTime() {
			return lastVistTime;
		}

		public String getPurchaseTime() {
			return purchaseTime;
		}

		public String getTradeTotalAmount() {
			return tradeTotalAmount;
		}
	}
}
