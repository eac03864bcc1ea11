/*
 * Read-only answer to a WeChat sign-in: nickname, avatar address, the setPwdOrPhone value, and the
 * WeChat user, of whom only unionId is kept.
 */
package com.bellaria.activity.bean;

public class WXLoginBean {
	private String nickName;
	private String imgUrl;
	private String setPwdOrPhone;
	private WxUser wxUser;

	public String getNickName() {
		return nickName;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getSetPwdOrPhone() {
		return setPwdOrPhone;
	}

	public WxUser getWxUser() {
		return wxUser;
	}

	public static class WxUser {
		private String unionId;

		public String getUnionId() {
			return unionId;
		}
	}
}
