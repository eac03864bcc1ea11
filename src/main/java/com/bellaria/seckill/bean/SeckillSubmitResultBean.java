/*
 * Read-only data holder: an int result code and three string values, each exposed through a
 * getter, with no setters.
 */
package com.bellaria.seckill.bean;

public class SeckillSubmitResultBean {
	private int ret;
	private String payState;
	private String aliasCode;
	private String needPay;

	public int getRet() {
		return ret;
	}

	public String getPayState() {
		return payState;
	}

	public String getAliasCode() {
		return aliasCode;
	}

	public String getNeedPay() {
		return needPay;
	}
}
