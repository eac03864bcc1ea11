package com.bellaria.seckill.bean;

public class SeckillListBean {
	public static class SeckillBean {
		private int activityId;
		private int articleId;
		private int state;

		public int getActivityId() {
			return activityId;
		}

		public int getArticleId() {
			return articleId;
		}

		public int getState() {
			return state;
		}
	}
}
