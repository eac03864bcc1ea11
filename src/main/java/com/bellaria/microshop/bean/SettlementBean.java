/*
 * Plain holder for one settlement's order codes, amount still to pay and pay state, all kept as
 * strings with getters and setters; the pay state uses the codes noted on its field.
 */
package com.bellaria.microshop.bean;

public class SettlementBean {
	private String aliasCodes;// 订单编号
	private String needPayPrice;// 需要支付
	private String payState;// 支付状态，300：未支付，330：已支付

	public String getAliasCodes() {
		return aliasCodes;
	}

	public void setAliasCodes(String aliasCodes) {
		this.aliasCodes = aliasCodes;
	}

	public String getNeedPayPrice() {
		return needPayPrice;
	}

	public void setNeedPayPrice(String needPayPrice) {
		this.needPayPrice = needPayPrice;
	}

	public String getPayState() {
		return payState;
	}

	public void setPayState(String payState) {
		this.payState = payState;
	}
}
