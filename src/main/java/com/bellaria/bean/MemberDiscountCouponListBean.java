/*
 * Lists a member's discount coupons and, beside them, a list of articles with discounted prices.
 * Each DiscountCoupon carries isSelected, article and sortedArticles, the only coupon fields with
 * setters. All other coupon fields are read through getters alone, so these three are the only
 * coupon state that method calls can change.
 */
package com.bellaria.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MemberDiscountCouponListBean implements Serializable {
	/**
	 * Public and with a getter, while articleList is private with a getter only.
	 */
	public ArrayList<DiscountCoupon> userDiscountCoupons;
	private List<DiscountArticle> articleList;

	public ArrayList<DiscountCoupon> getUserDiscountCoupons() {
		return userDiscountCoupons;
	}

	public List<DiscountArticle> getArticleList() {
		return articleList;
	}

	public static class DiscountCoupon implements Serializable {
		private int ret;
		/**
		 * discountCouponId and couponObjs are public with no getters, so they are read by field
		 * access.
		 */
		public String discountCouponId;
		private String serial;
		private String name;
		private String discount;
		private String createTime;
		private String expireTime;
		private String isExp;
		public String couponObjs;
		private int isSelected;
		private DiscountArticle article;
		private List<DiscountArticle> sortedArticles;
		/**
		 * type, currentPage and pageSize are ints stored on each coupon; in this file they are
		 * only returned by getters.
		 */
		private int type;
		private int currentPage;
		private int pageSize;
		private List<GoodsList> discountCouponDetail;

		public int getRet() {
			return ret;
		}

		public String getSerial() {
			return serial;
		}

		public String getName() {
			return name;
		}

		public String getDiscount() {
			return discount;
		}

		public String getCreateTime() {
			return createTime;
		}

		public String getExpireTime() {
			return expireTime;
		}

		public String getIsExp() {
			return isExp;
		}

		public int getIsSelected() {
			return isSelected;
		}

		public void setIsSelected(int isSelected) {
			this.isSelected = isSelected;
		}

		public DiscountArticle getArticle() {
			return article;
		}

		public void setArticle(DiscountArticle article) {
			this.article = article;
		}

		public List<DiscountArticle> getSortedArticles() {
			return sortedArticles;
		}

		public void setSortedArticles(List<DiscountArticle> sortedArticles) {
			this.sortedArticles = sortedArticles;
		}

		public int getType() {
			return type;
		}

		public int getCurrentPage() {
			return currentPage;
		}

		public int getPageSize() {
			return pageSize;
		}

		public List<GoodsList> getDiscountCouponDetail() {
			return discountCouponDetail;
		}
	}

	public static class DiscountArticle implements Serializable {
		/**
		 * articleId is an int here, while GoodsList.objId is a String; no code here converts
		 * between them.
		 */
		private int articleId;
		private String articleTitle;
		private String discountPrice;

		public int getArticleId() {
			return articleId;
		}

		public String getArticleTitle() {
			return articleTitle;
		}

		public String getDiscountPrice() {
			return discountPrice;
		}
	}

	public static class GoodsList implements Serializable {
		private String objId;
		private String target;
		private String title;
		private String pic;
		private String price;

		public String getObjId() {
			return objId;
		}

		public String getTarget() {
			return target;
		}

		public String getTitle() {
			return title;
		}

		public String getPic() {
			return pic;
		}

		public String getPrice() {
			return price;
		}
	}
}
