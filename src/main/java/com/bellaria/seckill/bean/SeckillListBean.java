package com.bellaria.seckill.bean;

import java.util.ArrayList;

/**
 * The seckill list of one tab (method 301), with the server's time of the answer.
 */
public class SeckillListBean {
	/** server time of the answer, in milliseconds */
	private long currentTime;
	private ArrayList<SeckillBean> seckillList;

	public long getCurrentTime() {
		return currentTime;
	}

	public ArrayList<SeckillBean> getSeckillList() {
		return seckillList;
	}

	public static class SeckillBean {
		private int activityId;
		private int articleId;
		private int state;
		private String articleTitle;
		private String imgUrl;
		private String price;
		/** start and end of the sale, server time in milliseconds */
		private long beginTime;
		private long endTime;

		public int getActivityId() {
			return activityId;
		}

		public int getArticleId() {
			return articleId;
		}

		public int getState() {
			return state;
		}

		public String getArticleTitle() {
			return articleTitle;
		}

		public String getImgUrl() {
			return imgUrl;
		}

		public String getPrice() {
			return price;
		}

		public long getBeginTime() {
			return beginTime;
		}

		public long getEndTime() {
			return endTime;
		}
	}
}
