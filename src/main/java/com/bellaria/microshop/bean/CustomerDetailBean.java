package com.bellaria.microshop.bean;

import java.util.ArrayList;

public class CustomerDetailBean {
	private int currentPage;
	private int totalPages;
	private ArrayList<Order> list;

	public int getCurrentPage() {
		return currentPage;
	}

	public int getTotalPages() {
		return totalPages;
	}

	public ArrayList<Order> getList() {
		return list;
	}

	/** A customer's order: the sale order's fields (code, state, goods, ...). */
	public static class Order extends SaleOrderDetailBean {
	}
}
