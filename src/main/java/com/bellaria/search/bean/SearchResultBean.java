/*
 * Shape of a search reply: the condition that produced it, the filter attributes offered, and one
 * page of goods with titles, pictures, prices and rule texts. Every field is private and has a
 * getter only (setSid aside), so a JSON parser fills them.
 */
package com.bellaria.search.bean;

import java.util.List;

public class SearchResultBean {
	private String sid;
	private Condition condition;
	private List<FilterAttr> filterAttrs;
	private List<SearchGoodBean> products;

	public String getSid() {
		return sid;
	}

	public Condition getCondition() {
		return condition;
	}

	public List<FilterAttr> getFilterAttrs() {
		return filterAttrs;
	}

	public List<SearchGoodBean> getProducts() {
		return products;
	}

	/**
	 * Only the page number of the condition is mapped; SearchResultActivity uses it to tell a
	 * first page from later ones.
	 */
	public static class Condition {
		private int page;

		public int getPage() {
			return page;
		}
	}

	/** One filter attribute: its key ("brand" for the brands), name and values. */
	public static class FilterAttr {
		/**
		 * A key of "brand" makes the values plain brand names; any other key makes them
		 * "key:value" tags.
		 */
		private String key;
		private String name;
		private List<String> values;

		public String getKey() {
			return key;
		}

		public String getName() {
			return name;
		}

		public List<String> getValues() {
			return values;
		}
	}

	public static class SearchGoodBean {
		/**
		 * Kept as an int; SearchResultActivity passes it as the "proId" extra of the details page.
		 */
		private int articleId;
		private String sid;
		private String title;
		private String rulePrefix;
		private String ruleSuffix;
		private String imgPath;
		private String rightIcon;
		private String marketPrice;
		private Price price;

		public int getArticleId() {
			return articleId;
		}

		public void setSid(String sid) {
			this.sid = sid;
		}

		public String getTitle() {
			return title;
		}

		public String getRulePrefix() {
			return rulePrefix;
		}

		public String getRuleSuffix() {
			return ruleSuffix;
		}

		public String getImgPath() {
			return imgPath;
		}

		public String getRightIcon() {
			return rightIcon;
		}

		public String getMarketPrice() {
			return marketPrice;
		}

		public Price getPrice() {
			return price;
		}

		/**
		 * Pairs a price label with its value and a commission value, all kept as text.
		 */
		public static class Price {
			private String name;
			private String value;
			private String commissionValue;

			public String getName() {
				return name;
			}

			public String getValue() {
				return value;
			}

			public String getCommissionValue() {
				return commissionValue;
			}
		}
	}
}
