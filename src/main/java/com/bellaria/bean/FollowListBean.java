package com.bellaria.bean;

import java.util.List;

public class FollowListBean {
	private int currentPage;
	private int totalPages;
	private List<GoodsBean> proList;

	public int getCurrentPage() {
		return currentPage;
	}

	public int getTotalPages() {
		return totalPages;
	}

	public List<GoodsBean> getProList() {
		return proList;
	}
}
