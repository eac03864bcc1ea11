/*
 * One page of interest records with the current page and total page count; each record has a date,
 * a time, a signed amount as text and a type.
 */
package com.bellaria.interest.bean;

import java.util.ArrayList;

public class InterestRecordListBean {
	private int currentPage;
	private int totalPage;
	private ArrayList<InterestRecordBean> interestList;

	public int getCurrentPage() {
		return currentPage;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public ArrayList<InterestRecordBean> getInterestList() {
		return interestList;
	}

	public static class InterestRecordBean {
		/**
		 * date and time are separate strings; nothing here joins or parses them.
		 */
		private String date;
		private String time;
		/** signed amount; a value holding "-" is a deduction */
		private String interestAdd;
		private String interestType;

		public String getDate() {
			return date;
		}

		public String getTime() {
			return time;
		}

		public String getInterestAdd() {
			return interestAdd;
		}

		public String getInterestType() {
			return interestType;
		}
	}
}
