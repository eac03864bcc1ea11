/*
 * One prize record: the history entry's id and the object's id, the prize's title, time, full and
 * thumbnail pictures, type and end time, and the order's user, mobile, address and state. status
 * tells whether delivery details were given. All of it is read-only.
 */
package com.bellaria.activity.bean;

public class GuaguaAwardBean {
	private int historyId;
	private int objId;
	private String title;
	private String time;
	private String picPath;
	private String picPathThumb;
	private String prizeType;
	private String enddateTime;
	/** delivery details have been given */
	private boolean status;
	private String orderUser;
	private String orderMobiel;
	private String orderAddress;
	private String orderState;

	public int getHistoryId() {
		return historyId;
	}

	public int getObjId() {
		return objId;
	}

	public String getTitle() {
		return title;
	}

	public String getTime() {
		return time;
	}

	public String getPicPath() {
		return picPath;
	}

	public String getPicPathThumb() {
		return picPathThumb;
	}

	public String getPrizeType() {
		return prizeType;
	}

	public String getEnddateTime() {
		return enddateTime;
	}

	/**
	 * A boolean getter in the is-form, isStatus, not getStatus.
	 */
	public boolean isStatus() {
		return status;
	}

	public String getOrderUser() {
		return orderUser;
	}

	public String getOrderMobiel() {
		return orderMobiel;
	}

	public String getOrderAddress() {
		return orderAddress;
	}

	public String getOrderState() {
		return orderState;
	}
}
