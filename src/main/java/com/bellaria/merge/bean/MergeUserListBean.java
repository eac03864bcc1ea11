/*
 * One page of merge users with the current page and total pages; each user has a name, nickname,
 * head image and creation time, all as strings.
 */
package com.bellaria.merge.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class MergeUserListBean {
	private int currentPage;
	private int totalPages;
	/**
	 * The list field is named mergeList, the same name as in MergeListBean, but here it holds
	 * MergeUserBean items.
	 */
	private ArrayList<MergeUserBean> mergeList;

	public int getCurrentPage() {
		return currentPage;
	}

	public int getTotalPages() {
		return totalPages;
	}

	public ArrayList<MergeUserBean> getMergeList() {
		return mergeList;
	}

	public static class MergeUserBean implements Serializable {
		private String mergeUserName;
		private String mergeUserNickName;
		private String mergeUserHeadImg;
		private String mergeUserCreatTime;

		public String getMergeUserName() {
			return mergeUserName;
		}

		public String getMergeUserNickName() {
			return mergeUserNickName;
		}

		public String getMergeUserHeadImg() {
			return mergeUserHeadImg;
		}

		public String getMergeUserCreatTime() {
			return mergeUserCreatTime;
		}
	}
}
