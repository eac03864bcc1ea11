/*
 * A user's profile: user name, gender code, real name, mobile and referrer name. Every field
 * except the user name has a setter, so the held copy can be updated in place after an edit.
 */
package com.bellaria.activity.bean;

public class UserDetailBean {
	private String userName;
	/** 0 male, 1 female, 2 not told */
	private int gender;
	private String realName;
	private String mobilePhone;
	/** the referrer's name */
	private String parentName;

	public String getUserName() {
		return userName;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public String getParentName() {
		return parentName;
	}

	public void setParentName(String parentName) {
		this.parentName = parentName;
	}
}
