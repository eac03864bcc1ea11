/*
 * One page of ticket orders. The page numbers can be set, but orderInfo has only a getter and
 * stays null until it is filled from outside.
 */
package com.bellaria.ticket.bean;

import java.util.ArrayList;

public class TicketOrderListBean {
	private int currentPage;
	private int totalPage;
	private ArrayList<TicketOrderInfoBean> orderInfo;

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	public ArrayList<TicketOrderInfoBean> getOrderInfo() {
		return orderInfo;
	}
}
