/*
 * One page of merge records with the current page and total pages; each record names the merging
 * user and the target user and gives the merge time, all as strings.
 */
package com.bellaria.merge.bean;

import java.util.ArrayList;

public class MergeListBean {
	private int currentPage;
	private int totalPages;
	private ArrayList<MergeBean> mergeList;

	public int getCurrentPage() {
		return currentPage;
	}

	public int getTotalPages() {
		return totalPages;
	}

	public ArrayList<MergeBean> getMergeList() {
		return mergeList;
	}

	public static class MergeBean {
		private String mergeId;
		private String mergeUserName;
		private String targetUserName;
		/**
		 * mergeTime is text; nothing here parses it.
		 */
		private String mergeTime;

		public String getMergeId() {
			return mergeId;
		}

		public String getMergeUserName() {
			return mergeUserName;
		}

		public String getTargetUserName() {
			return targetUserName;
		}

		public String getMergeTime() {
			return mergeTime;
		}
	}
}
