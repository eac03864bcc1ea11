/*
 * Serializable result of an order submission: a return code, a list of Order_Info entries, a
 * boolean flag and a deposit string.
 */
package com.bellaria.order.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderSubmitResult implements Serializable {

	/**
	 * The fields are public and also have accessors, so callers can read or write them either way.
	 */
	public int ret;
	public ArrayList<Order_Info> orderInfo;
	public boolean state;
	public String deposit;

	public int getRet() {
		return ret;
	}

	public void setRet(int ret) {
		this.ret = ret;
	}

	public ArrayList<Order_Info> getOrderInfo() {
		return orderInfo;
	}

	public void setOrderInfo(ArrayList<Order_Info> orderInfo) {
		this.orderInfo = orderInfo;
	}

	public boolean isState() {
		return state;
	}

	public void setState(boolean state) {
		this.state = state;
	}

	public String getDeposit() {
		return deposit;
	}

	public void setDeposit(String deposit) {
		this.deposit = deposit;
	}

}
