/*
 * Holds a member's profile as one bean. It covers identity, level and fame progress, points and
 * money balances, counts per member grade, shop details, withdrawal amounts, account security
 * flags, linked social accounts, and the privileges of the current and next levels. Some fields
 * are public and others private with getters, and only userMoney has a setter, so a balance
 * refresh can update the money without reloading the profile. Flags are kept mostly as strings,
 * apart from isDDMShop, shopId and vipUser.
 */
package com.bellaria.bean;

import java.util.List;

public class UserInfoBean {
	/**
	 * Public fields such as this one are read both directly and through getters. Others, like
	 * userNextLevel and weekPoint, have no getter and are reachable only as fields.
	 */
	public String userId;
	public String userName;
	private String loginName;
	private String userPhone;
	public String userLevel;
	public String userLevelId;
	public String userNextLevel;
	private String levelIcon;
	public String userFame;
	public String userNeedFame;
	public String userRecord;
	public String userUpgrade;
	public String userScore;
	public String userMoney;
	private String goldAmount;
	public String weekPoint;
	public String totalPoint;
	public String weekFame;
	public String totalFame;
	private String registerNum;
	private String silverNum;
	private String goldNum;
	private String ptNum;
	private String diamondNum;
	private String crownNum;
	/**
	 * An int flag, unlike the string "is..." flags further down, so callers compare it as a
	 * number.
	 */
	private int isDDMShop;
	private String shopGrade;
	public int shopId;
	public String shopName;
	public String isAttorney;
	private String transactionAmount;
	private String canBeWithdrawalAmount;
	private String withdrawalAmount;
	/**
	 * The only boolean field, exposed as isVipUser.
	 */
	private boolean vipUser;
	private String isEmployee;
	private String isBindingMobile;
	private String isSetLoginPwd;
	private String isSetPayPassword;
	private String setPwdOrPhone;
	private String isBindWx;
	private String wx_nickName;
	private String wx_imgUrl;
	public String isBindQQ;
	private String qq_nickName;
	private String qq_imgUrl;
	/**
	 * These three public lists have no getters.
	 */
	public List<Prerogative> prerogatives;
	public List<Prerogative> nextPrerogatives;
	public List<LevelDayBook> levelDayBooks;

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getLoginName() {
		return loginName;
	}

	public String getUserPhone() {
		return userPhone;
	}

	public String getUserLevel() {
		return userLevel;
	}

	public String getUserLevelId() {
		return userLevelId;
	}

	public String getLevelIcon() {
		return levelIcon;
	}

	public String getUserFame() {
		return userFame;
	}

	public String getUserScore() {
		return userScore;
	}

	public String getUserMoney() {
		return userMoney;
	}

	/**
	 * The only setter in the bean, letting the money balance be replaced as text without touching
	 * the other values.
	 */
	public void setUserMoney(String userMoney) {
		this.userMoney = userMoney;
	}

	public String getGoldAmount() {
		return goldAmount;
	}

	public String getRegisterNum() {
		return registerNum;
	}

	public String getSilverNum() {
		return silverNum;
	}

	public String getGoldNum() {
		return goldNum;
	}

	public String getPtNum() {
		return ptNum;
	}

	public String getDiamondNum() {
		return diamondNum;
	}

	public String getCrownNum() {
		return crownNum;
	}

	public int getIsDDMShop() {
		return isDDMShop;
	}

	public String getShopGrade() {
		return shopGrade;
	}

	public int getShopId() {
		return shopId;
	}

	public String getTransactionAmount() {
		return transactionAmount;
	}

	public String getCanBeWithdrawalAmount() {
		return canBeWithdrawalAmount;
	}

	public String getWithdrawalAmount() {
		return withdrawalAmount;
	}

	public boolean isVipUser() {
		return vipUser;
	}

	public String getIsEmployee() {
		return isEmployee;
	}

	public String getIsBindingMobile() {
		return isBindingMobile;
	}

	public String getIsSetLoginPwd() {
		return isSetLoginPwd;
	}

	public String getIsSetPayPassword() {
		return isSetPayPassword;
	}

	public String getSetPwdOrPhone() {
		return setPwdOrPhone;
	}

	public String getIsBindWx() {
		return isBindWx;
	}

	public String getWx_nickName() {
		return wx_nickName;
	}

	public String getWx_imgUrl() {
		return wx_imgUrl;
	}

	public String getQq_nickName() {
		return qq_nickName;
	}

	public String getQq_imgUrl() {
		return qq_imgUrl;
	}

	/**
	 * One privilege, given by a name and a description.
	 */
	public static class Prerogative {
		public String name;
		public String description;
	}

	/**
	 * One dated entry of level record text.
	 */
	public static class LevelDayBook {
		public String createDate;
		public String levelRecord;
	}
}
