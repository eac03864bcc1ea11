/*
 * Holds a member's point balance and one page of the log of point changes. The balance is a public
 * field, while paging and the log are read through getters.
 */
package com.bellaria.bean;

import java.util.List;

public class MemberPointsInfoBean {
	public String userScore;
	private int currentPage;
	private int totalPages;
	/**
	 * Each entry keeps its amount and direction as separate strings, so the sign comes from the
	 * direction rather than from the amount.
	 */
	private List<PointLogInfo> pointLogList;

	public int getCurrentPage() {
		return currentPage;
	}

	public int getTotalPages() {
		return totalPages;
	}

	public List<PointLogInfo> getPointLogList() {
		return pointLogList;
	}

	public static class PointLogInfo {
		public String transactionId;
		public String applyTime;
		public String changeAmount;
		public String direction;
		public String transactionState;
	}
}
