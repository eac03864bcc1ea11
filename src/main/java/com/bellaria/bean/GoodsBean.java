/*
 * One goods item, held as eleven private Strings with getters and no setters, so its values can
 * only be set by reflection. Prices, points and commission stay as text, and nothing here converts
 * or formats them.
 */
package com.bellaria.bean;

public class GoodsBean {
	private String articleId;
	private String articleTitle;
	private String rulePrefix;
	private String ruleSuffix;
	private String price;
	private String mPrice;
	private String showPrice;
	private String point;
	private String commissionValue;
	private String picPath;
	private String picPathThumb;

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

	public String getPrice() {
		return price;
	}

	public String getMPrice() {
		return mPrice;
	}

	public String getShowPrice() {
		return showPrice;
	}

	public String getPoint() {
		return point;
	}

	public String getCommissionValue() {
		return commissionValue;
	}

	public String getPicPath() {
		return picPath;
	}

	public String getPicPathThumb() {
		return picPathThumb;
	}
}
