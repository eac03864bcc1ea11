/*
 * One page of products from a listing, with the current page number and total page count beside
 * the product list. The outer class is not Serializable, though each ProductBean is. No code here
 * compares currentPage with totalPages or checks the list for null.
 */
package com.bellaria.bean;

import java.io.Serializable;
import java.util.List;

public class CommentProductListBean {
	private List<ProductBean> productList;
	private int currentPage;
	private int totalPages;

	public List<ProductBean> getProductList() {
		return productList;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public int getTotalPages() {
		return totalPages;
	}

	public static class ProductBean implements Serializable {
		private String remarkId;
		private String articleId;
		/**
		 * articleTitle, price, picPath and picPathThumb are public, but only articleTitle also has
		 * a getter, so the other three are read by direct field access.
		 */
		public String articleTitle;
		private String rulePrefix;
		private String ruleSuffix;
		public String price;
		public String picPath;
		public String picPathThumb;
		/**
		 * needValue is an int while fameValue is a String; nothing here converts either one.
		 */
		private int needValue;
		private String fameValue;
		private String state;
		private String experience;
		private String msg;

		public String getRemarkId() {
			return remarkId;
		}

		public String getArticleId() {
			return articleId;
		}

		public String getArticleTitle() {
			return articleTitle;
		}

		public String getRulePrefix() {
			return rulePrefix;
		}

		public String getRuleSuffix() {
			return ruleSuffix;
		}

		public int getNeedValue() {
			return needValue;
		}

		public String getFameValue() {
			return fameValue;
		}

		public String getState() {
			return state;
		}

		public String getExperience() {
			return experience;
		}

		public String getMsg() {
			return msg;
		}
	}
}
