/*
 * Read-only holder for a payment request's app and partner ids, prepay id, package, nonce,
 * timestamp and signature. With no setters or constructors, its fields can only be filled through
 * reflection, as a JSON parser does.
 */
package com.bellaria.order.bean;

public class PayBean {
	private String appId;
	private String partnerId;
	private String prepayId;
	private String packages;
	private String nonceStr;
	private String timeStamp;
	private String sign;

	public String getAppId() {
		return appId;
	}

	public String getPartnerId() {
		return partnerId;
	}

	public String getPrepayId() {
		return prepayId;
	}

	public String getPackages() {
		return packages;
	}

	public String getNonceStr() {
		return nonceStr;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public String getSign() {
		return sign;
	}
}
