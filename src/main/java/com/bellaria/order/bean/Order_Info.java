/*
 * Carries one order's payment data: an integer return code plus text fields for the amount due,
 * product price, pay state, serial number and paid flag. It implements Serializable, so every
 * field must stay serializable.
 */
package com.bellaria.order.bean;

import java.io.Serializable;

public class Order_Info implements Serializable {
	private int ret;
	public String aliasCode;
	private String paySerialNumber;
	public String createTime;
	public String accepterName;
	public String customerServiceTel;
	public String bankNum;
	/**
	 * The amount due is kept as text; nothing here parses or checks it.
	 */
	public String needPay;
	public String prodprice;
	public String payState;
	private String orderIsPaid;

	public int getRet() {
		return ret;
	}

	public String getAliasCode() {
		return aliasCode;
	}

	public void setAliasCode(String aliasCode) {
		this.aliasCode = aliasCode;
	}

	public void setPaySerialNumber(String paySerialNumber) {
		this.paySerialNumber = paySerialNumber;
	}

	public String getNeedPay() {
		return needPay;
	}

	public void setNeedPay(String needPay) {
		this.needPay = needPay;
	}

	public String getOrderIsPaid() {
		return orderIsPaid;
	}
}
