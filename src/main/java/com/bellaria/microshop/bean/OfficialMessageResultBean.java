package com.bellaria.microshop.bean;

import java.util.ArrayList;

/**
 * Holds one page of official messages. The page count getter is getTotalPage, in the singular,
 * unlike getTotalPages on the other list beans.
 */
public class OfficialMessageResultBean {
	private int currentPage;
	private int totalPage;
	private ArrayList<OfficialMessageListBean> messageList;

	public int getCurrentPage() {
		return currentPage;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public ArrayList<OfficialMessageListBean> getMessageList() {
		return messageList;
	}
}
