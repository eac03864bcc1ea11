/*
 * Holds a member's recommend and share totals and one page of each detail list. Every field is
 * public, so callers read and write it directly.
 */
package com.bellaria.bean;

import java.util.ArrayList;

public class MemberRecommendShareBean {
	public int currentPage;
	public int totalPages;
	public String recommendCount;
	public String recommendFames;
	public String recommendPoints;
	public String shareFames;
	public String sharePoints;
	/**
	 * Both lists share the single currentPage and totalPages above.
	 */
	public ArrayList<RecommendInfo> recommends;
	public ArrayList<ShareInfo> shares;

	public static class RecommendInfo {
		public String loginName;
		public String recommendDate;
		public String recommendStatus;
		public String recommendFames;
		public String recommendPoints;
	}

	public static class ShareInfo {
		public String shareContent;
		public String shareDate;
		public String shareStatus;
		public String shareFames;
		public String sharePoints;
	}
}
