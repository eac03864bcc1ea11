/*
 * One page of goods comments: the page counters and a list of RemarkBean entries, each three
 * Strings. All fields are private with getters only, and this RemarkBean is a separate type from
 * the one in GoodsDetailsBean.
 */
package com.bellaria.bean;

import java.util.List;

public class GoodsCommentListBean {
	private int currentPage;
	private int totalPages;
	private List<RemarkBean> remarkList;

	public int getCurrentPage() {
		return currentPage;
	}

	public int getTotalPages() {
		return totalPages;
	}

	public List<RemarkBean> getRemarkList() {
		return remarkList;
	}

	public static class RemarkBean {
		private String userName;
		private String createDate;
		private String content;

		public String getUserName() {
			return userName;
		}

		public String getCreateDate() {
			return createDate;
		}

		public String getContent() {
			return content;
		}
	}
}
