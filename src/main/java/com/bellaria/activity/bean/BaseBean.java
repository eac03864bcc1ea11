package com.bellaria.activity.bean;

/**
 * 接口返回基类: the answer's return code ("ret", 1000 on success).
 */
public class BaseBean {

	private int ret;

	public int getRet() {
		return ret;
	}
}
