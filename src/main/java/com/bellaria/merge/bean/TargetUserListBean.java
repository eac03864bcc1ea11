/*
 * One page of target users with the current page and total pages; each user has a name, nickname,
 * head image and creation time.
 */
package com.bellaria.merge.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class TargetUserListBean {
	private int currentPage;
	private int totalPages;
	private ArrayList<TargetUserBean> targetUserList;

	public int getCurrentPage() {
		return currentPage;
	}

	public int getTotalPages() {
		return totalPages;
	}

	public ArrayList<TargetUserBean> getTargetUserList() {
		return targetUserList;
	}

	/**
	 * Only the user items are Serializable and the page wrapper is not, so a single user can be
	 * serialized but the page as a whole cannot.
	 */
	public static class TargetUserBean implements Serializable {
		private String targetUserName;
		private String targetUserNickName;
		private String targetUserHeadImg;
		private String targetUserCreatTime;

		public String getTargetUserName() {
			return targetUserName;
		}

		public String getTargetUserNickName() {
			return targetUserNickName;
		}

		public String getTargetUserHeadImg() {
			return targetUserHeadImg;
		}

		public String getTargetUserCreatTime() {
			return targetUserCreatTime;
		}
	}
}
