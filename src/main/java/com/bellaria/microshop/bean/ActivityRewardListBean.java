/*
 * Holds one page of activity rewards as SaleRewardFragment reads the reply it handles as 954. The
 * fragment takes currentPage and totalPages for paging and appends activityList to the rows it
 * already shows.
 */
package com.bellaria.microshop.bean;

import java.util.ArrayList;

public class ActivityRewardListBean {
	private int currentPage;
	private int totalPages;
	private ArrayList<ActivityBean> activityList;

	public int getCurrentPage() {
		return currentPage;
	}

	public int getTotalPages() {
		return totalPages;
	}

	public ArrayList<ActivityBean> getActivityList() {
		return activityList;
	}

	/**
	 * One reward row as ActivityTaskAdapter gets it. All five fields are text, finishCount
	 * included, so nothing is parsed as a number here.
	 */
	public static class ActivityBean {
		private String activityCode;
		private String activityDescribe;
		private String activityTime;
		private String activityReward;
		private String finishCount;

		public String getActivityCode() {
			return activityCode;
		}

		public String getActivityDescribe() {
			return activityDescribe;
		}

		public String getActivityTime() {
			return activityTime;
		}

		public String getActivityReward() {
			return activityReward;
		}

		public String getFinishCount() {
			return finishCount;
		}
	}
}
