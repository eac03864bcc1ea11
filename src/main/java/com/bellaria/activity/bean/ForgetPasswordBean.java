/*
 * Read-only account details from a password reset answer: user name, login name and mobile number.
 */
package com.bellaria.activity.bean;

public class ForgetPasswordBean {
	private String userName;
	private String loginName;
	private String mobile;

	public String getUserName() {
		return userName;
	}

	public String getLoginName() {
		return loginName;
	}

	public String getMobile() {
		return mobile;
	}
}
