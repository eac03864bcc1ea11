package com.bellaria.cloudmall.bean;

public class CloudMallMovementBean {
	private int targetId;
	private String title;
	private String picPath;
	/** the winning code, shown once the countdown is over */
	private String luckCode;
	/** milliseconds left before the draw, 0 once drawn */
	private long countTime;

	public int getTargetId() {
		return targetId;
	}

	public String getTitle() {
		return title;
	}

	public String getPicPath() {
		return picPath;
	}

	public String getLuckCode() {
		return luckCode;
	}

	public long getCountTime() {
		return countTime;
	}

	public void setCountTime(long countTime) {
		this.countTime = countTime;
	}
}
