/*
 * Serializable holder for one order's alias code and status, both kept as plain strings and read
 * or written only through the getter and setter pairs.
 */
package com.bellaria.order.bean;

import java.io.Serializable;

public class OrderBrief implements Serializable{
	private static final long serialVersionUID = 6157577834899769574L;
	/**
	 * 订单编号
	 */
	private String aliasCode;
	/**
	 * 订单状态
	 */
	private String orderStatus;
	
	public String getAliasCode() {
		return aliasCode;
	}
	public void setAliasCode(String aliasCode) {
		this.aliasCode = aliasCode;
	}
	public String getOrderStatus() {
		return orderStatus;
	}
	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}
}
