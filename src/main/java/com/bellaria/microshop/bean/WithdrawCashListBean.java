package com.bellaria.microshop.bean;

import java.util.ArrayList;

/**
 * Holds one page of withdrawal records: the page number, the page count, a record type kept as
 * text, and the rows. Each row has an id, a mode, a type, an amount and a time.
 */
public class WithdrawCashListBean {
	private int currentPage;
	private int totalPages;
	private String recodeType;
	private ArrayList<WithdrawCashBean> withdrawCashs;

	public int getCurrentPage() {
		return currentPage;
	}

	public int getTotalPages() {
		return totalPages;
	}

	public String getRecodeType() {
		return recodeType;
	}

	public ArrayList<WithdrawCashBean> getWithdrawCashs() {
		return withdrawCashs;
	}

	public static class WithdrawCashBean {
		private String id;
		private String withdrawCashMode;
		/**
		 * The type is an integer, while the mode beside it is text. The two are separate fields
		 * and neither is derived from the other.
		 */
		private int withdrawType;
		private String amount;
		private String time;

		public String getId() {
			return id;
		}

		public String getWithdrawCashMode() {
			return withdrawCashMode;
		}

		public int getWithdrawType() {
			return withdrawType;
		}

		public String getAmount() {
			return amount;
		}

		public String getTime() {
			return time;
		}
	}
}
