/*
 * Read-only answer to a QQ sign-in: nickname, avatar address, the setPwdOrPhone value and the
 * openId.
 */
package com.bellaria.activity.bean;

public class QQLoginBean {
	private String nickName;
	private String imgUrl;
	private String setPwdOrPhone;
	private String openId;

	public String getNickName() {
		return nickName;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getSetPwdOrPhone() {
		return setPwdOrPhone;
	}

	public String getOpenId() {
		return openId;
	}
}
