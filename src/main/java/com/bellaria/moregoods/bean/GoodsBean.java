package com.bellaria.moregoods.bean;

/**
 * A goods row with an id, a title, a rule prefix and suffix, two prices, a buy amount and a push
 * type, all as text. The nested PicPath holds only pic150.
 */
public class GoodsBean {
	private String id;
	private String articleTitle;
	private String rulePrefix;
	private String ruleSuffix;
	private String price;
	private String mPrice;
	private String buyAmount;
	private String pubshType;
	private PicPath picPath;

	public String getId() {
		return id;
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

	public String getPrice() {
		return price;
	}

	public String getMPrice() {
		return mPrice;
	}

	public String getBuyAmount() {
		return buyAmount;
	}

	public String getPubshType() {
		return pubshType;
	}

	public PicPath getPicPath() {
		return picPath;
	}

	/**
	 * The nested object that holds the picture addresses. Only pic150 is kept.
	 */
	public static class PicPath {
		private String pic150;

		public String getPic150() {
			return pic150;
		}
	}
}
