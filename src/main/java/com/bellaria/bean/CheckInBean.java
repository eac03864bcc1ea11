/*
 * Read-only result of a check-in request: an int ret code plus six String values, with getters
 * only and no setters.
 */
package com.bellaria.bean;

import java.io.Serializable;

public class CheckInBean implements Serializable {
	private int ret;
	private String isCheckIn;
	private String combodays;
	/**
	 * Counts and values are Strings, so callers must parse them before doing any arithmetic.
	 */
	private String checkInCount;
	private String todayCheckInValue;
	private String userCheckInValue;
	private String appSignRules;

	public int getRet() {
		return ret;
	}

	public String getIsCheckIn() {
		return isCheckIn;
	}

	public String getCombodays() {
		return combodays;
	}

	public String getCheckInCount() {
		return checkInCount;
	}

	public String getTodayCheckInValue() {
		return todayCheckInValue;
	}

	public String getUserCheckInValue() {
		return userCheckInValue;
	}

	public String getAppSignRules() {
		return appSignRules;
	}
}
