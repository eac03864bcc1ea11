package com.bellaria.bean;

import java.io.Serializable;

/**
 * The outer class has no members and is not Serializable; only the nested CategoryBean carries
 * data, as four Strings with getters.
 */
public class CategoryListBean {
	public static class CategoryBean implements Serializable {
		private String catId;
		private String catName;
		private String catImg;
		/**
		 * children is a single String, not a list, and no code here splits or parses it.
		 */
		private String children;

		public String getCatId() {
			return catId;
		}

		public String getCatName() {
			return catName;
		}

		public String getCatImg() {
			return catImg;
		}

		public String getChildren() {
			return children;
		}
	}
}
