package com.bellaria.bean;

import java.util.List;

/**
 * One page of a goods list answer: the page number, the number of pages and the goods under
 * "proList".
 */
public class ProListBean<T> {
	private int currentPage;
	private int totalPages;
	private List<T> proList;

	public int getCurrentPage() {
		return currentPage;
	}

	public int getTotalPages() {
		return totalPages;
	}

	public List<T> getProList() {
		return proList;
	}
}
