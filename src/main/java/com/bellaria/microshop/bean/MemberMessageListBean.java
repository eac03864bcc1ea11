package com.bellaria.microshop.bean;

import java.util.ArrayList;

/**
 * Holds one page of member messages: the page number, the page count and the messages. Each
 * message has a time, a title, content, an action type and a JSON parameter text.
 */
public class MemberMessageListBean {
	private int currentPage;
	private int totalPages;
	private ArrayList<MemberMessageBean> messages;

	public int getCurrentPage() {
		return currentPage;
	}

	public int getTotalPages() {
		return totalPages;
	}

	public ArrayList<MemberMessageBean> getMessages() {
		return messages;
	}

	public static class MemberMessageBean {
		/**
		 * Kept as a long number. The time fields of several other beans here are text.
		 */
		private long time;
		private String title;
		private String content;
		/** -1 no action, 1 order, 2 after-sale order, 3 paid-for order, 4 activity reward */
		private int type;
		/** JSON object text whose keys become intent extras */
		private String parameters;

		public long getTime() {
			return time;
		}

		public String getTitle() {
			return title;
		}

		public String getContent() {
			return content;
		}

		public int getType() {
			return type;
		}

		public String getParameters() {
			return parameters;
		}
	}
}
