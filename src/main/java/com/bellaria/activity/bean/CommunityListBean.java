/*
 * One page of community articles: the current page, the page count and the articles. Each article
 * carries its text, images, like and comment counts and an optional linked good. The page and the
 * good are read-only. An article has setters for its unfolded flag, its like state, both counts
 * and its good, so a held row can be changed in place rather than fetched again.
 */
package com.bellaria.activity.bean;

import java.util.ArrayList;
import java.util.List;

public class CommunityListBean {
	private int currentPage;
	private int totalPages;
	private ArrayList<CommunityBean> communityArticles;

	public int getCurrentPage() {
		return currentPage;
	}

	public int getTotalPages() {
		return totalPages;
	}

	public ArrayList<CommunityBean> getCommunityArticles() {
		return communityArticles;
	}

	public static class CommunityBean {
		private int id;
		/** 1 several images, otherwise one */
		private int type;
		private String title;
		private String content;
		private String createTime;
		/**
		 * Picture addresses of the article; type says whether several are shown or one.
		 */
		private ArrayList<String> images;
		/** the long text is shown unfolded */
		private boolean isOpen;
		/** the user has liked it */
		private boolean support;
		/**
		 * Kept apart from support: each setter changes only its own field, so toggling a like must
		 * set both support and supportCount.
		 */
		private int supportCount;
		private int commentCount;
		/**
		 * The good linked to the article; it can be replaced through setGoods.
		 */
		private Goods goods;

		public int getId() {
			return id;
		}

		public int getType() {
			return type;
		}

		public String getTitle() {
			return title;
		}

		public String getContent() {
			return content;
		}

		public String getCreateTime() {
			return createTime;
		}

		public ArrayList<String> getImages() {
			return images;
		}

		public boolean getIsOpen() {
			return isOpen;
		}

		public void setIsOpen(boolean isOpen) {
			this.isOpen = isOpen;
		}

		public boolean getSupport() {
			return support;
		}

		public void setSupport(boolean support) {
			this.support = support;
		}

		public int getSupportCount() {
			return supportCount;
		}

		public void setSupportCount(int supportCount) {
			this.supportCount = supportCount;
		}

		public int getCommentCount() {
			return commentCount;
		}

		public void setCommentCount(int commentCount) {
			this.commentCount = commentCount;
		}

		public Goods getGoods() {
			return goods;
		}

		public void setGoods(Goods goods) {
			this.goods = goods;
		}

		/**
		 * A good linked to an article. Prices and commission are text, linkUrl is its address, and
		 * canbuyCount and canbuyLevel hold its buying limits.
		 */
		public static class Goods {
			private String goodsId;
			private String catalogId;
			private String price;
			private String marketPrice;
			private String commission;
			private String linkUrl;
			private int canbuyCount;
			/** shop grades allowed to buy; empty for no limit */
			private List<String> canbuyLevel;

			public String getGoodsId() {
				return goodsId;
			}

			public String getCatalogId() {
				return catalogId;
			}

			public String getPrice() {
				return price;
			}

			public String getMarketPrice() {
				return marketPrice;
			}

			public String getCommission() {
				return commission;
			}

			public String getLinkUrl() {
				return linkUrl;
			}

			public int getCanbuyCount() {
				return canbuyCount;
			}

			public List<String> getCanbuyLevel() {
				return canbuyLevel;
			}
		}
	}
}
