/*
 * The outer class holds no fields; only its nested ConsultBean carries data: a question's picture,
 * title, text and date, its state, and the reply with its date, which state 1 marks as given.
 */
package com.bellaria.activity.bean;

public class ConsultListBean {

	public static class ConsultBean {
		private String pic;
		private String title;
		private String content;
		private String createDate;
		/** 1 answered */
		private int state;
		private String reply;
		private String replyDate;

		public String getPic() {
			return pic;
		}

		public String getTitle() {
			return title;
		}

		public String getContent() {
			return content;
		}

		public String getCreateDate() {
			return createDate;
		}

		public int getState() {
			return state;
		}

		public String getReply() {
			return reply;
		}

		public String getReplyDate() {
			return replyDate;
		}
	}
}
