/*
 * Read-only holder of an account's binding state: whether a mobile is bound, the referrer state,
 * and the offered temporary referrer, whose picture, nickname, login id and code sit in the nested
 * TempRecInfo.
 */
package com.bellaria.activity.bean;

import java.io.Serializable;

public class BuyOpenShopGoodBindingInfo implements Serializable {
	private boolean isBindMobile;
	/** "REC" a referrer is bound, "TEMP_REC" a temporary referrer is offered */
	private String recState;
	private TempRecInfo tempRecInfo;

	public boolean getIsBindMobile() {
		return isBindMobile;
	}

	public String getRecState() {
		return recState;
	}

	public TempRecInfo getTempRecInfo() {
		return tempRecInfo;
	}

	/**
	 * The temporary referrer that goes with recState "TEMP_REC".
	 */
	public static class TempRecInfo implements Serializable {
		private String nickImg;
		private String nickName;
		private String loginId;
		private String recCode;

		public String getNickImg() {
			return nickImg;
		}

		public String getNickName() {
			return nickName;
		}

		public String getLoginId() {
			return loginId;
		}

		public String getRecCode() {
			return recCode;
		}
	}
}
