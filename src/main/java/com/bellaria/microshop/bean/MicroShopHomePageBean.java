package com.bellaria.microshop.bean;

/**
 * Holds the shop owner's home page data. It has the shop and level ids, the WeChat picture and
 * name, the times of the newest message and task, the three money figures, the suction-gold grade
 * and a promotion text.
 */
public class MicroShopHomePageBean {
	private int shopId;
	private int userLevelId;
	private String headImgUrl;
	private String wxName;
	/** time of the newest message */
	private long time;
	/** time of the newest task */
	private long taskTime;
	/**
	 * The amounts are kept as text as the reply gives them, so callers must parse them before
	 * doing any arithmetic.
	 */
	private String canBeWithdrawalAmount;
	private String transactionAmount;
	private String withdrawalAmount;
	/**
	 * An integer grade. This bean does not define what its values mean.
	 */
	private int suctionGoldGrade;
	private String promotionText;

	public int getShopId() {
		return shopId;
	}

	public int getUserLevelId() {
		return userLevelId;
	}

	public String getHeadImgUrl() {
		return headImgUrl;
	}

	public String getWxName() {
		return wxName;
	}

	public long getTime() {
		return time;
	}

	public long getTaskTime() {
		return taskTime;
	}

	public String getCanBeWithdrawalAmount() {
		return canBeWithdrawalAmount;
	}

	public String getTransactionAmount() {
		return transactionAmount;
	}

	public String getWithdrawalAmount() {
		return withdrawalAmount;
	}

	public int getSuctionGoldGrade() {
		return suctionGoldGrade;
	}

	public String getPromotionText() {
		return promotionText;
	}
}
