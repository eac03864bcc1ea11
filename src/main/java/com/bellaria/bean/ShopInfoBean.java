/*
 * Describes a shop: its name, advert text, address, contact, logo and an approval-style state.
 * Most fields have getters and setters, so the bean can be filled by a form as well as by parsing.
 */
package com.bellaria.bean;

public class ShopInfoBean {
	private int id;
	private String shopName;
	private String shopAdv;
	private String address;
	private String postCode;
	private String description;
	private String logo;
	private String linkMan;
	private String mobileNum;
	private int state;
	private String stateDesc;
	private String allAccount;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getShopAdv() {
		return shopAdv;
	}

	public void setShopAdv(String shopAdv) {
		this.shopAdv = shopAdv;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPostCode() {
		return postCode;
	}

	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getLinkMan() {
		return linkMan;
	}

	public void setLinkMan(String linkMan) {
		this.linkMan = linkMan;
	}

	public String getMobileNum() {
		return mobileNum;
	}

	public void setMobileNum(String mobileNum) {
		this.mobileNum = mobileNum;
	}

	public int getState() {
		return state;
	}

	/**
	 * State is settable, but stateDesc and allAccount have only getters. After setState, the
	 * description still shows whatever value was parsed earlier.
	 */
	public void setState(int state) {
		this.state = state;
	}

	/**
	 * Read-only, like allAccount below.
	 */
	public String getStateDesc() {
		return stateDesc;
	}

	public String getAllAccount() {
		return allAccount;
	}
}
