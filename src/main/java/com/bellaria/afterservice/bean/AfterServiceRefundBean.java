/*
 * Holds one String, cusId, read through its getter.
 */
package com.bellaria.afterservice.bean;

public class AfterServiceRefundBean {
	private String cusId;

	public String getCusId() {
		return cusId;
	}
}
