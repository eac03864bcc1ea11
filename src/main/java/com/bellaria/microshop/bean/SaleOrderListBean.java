package com.bellaria.microshop.bean;

import java.util.ArrayList;

/**
 * Holds one page of sale orders as SaleRewardFragment parses the reply it handles as 953: the page
 * number, the page count and SaleOrderDetailBean rows.
 */
public class SaleOrderListBean {
	private int currentPage;
	private int totalPages;
	private ArrayList<SaleOrderDetailBean> saleOrders;

	public int getCurrentPage() {
		return currentPage;
	}

	public int getTotalPages() {
		return totalPages;
	}

	public ArrayList<SaleOrderDetailBean> getSaleOrders() {
		return saleOrders;
	}
}
