package com.bellaria.activity.bean;

public class AddGoodsBean {
	/** 1000 added; 4001 no referrer bound; 4002 no mobile bound */
	private int ret;
	private String count;

	public int getRet() {
		return ret;
	}

	public String getCount() {
		return count;
	}
}
