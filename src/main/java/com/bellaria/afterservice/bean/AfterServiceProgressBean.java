package com.bellaria.afterservice.bean;

/**
 * One step of an after-sale record; its fields are read by the progress list adapter.
 */
public class AfterServiceProgressBean {
	/** What happened at this step. */
	private String content;
	private String operateTime;

	public String getContent() {
		return content;
	}

	public String getOperateTime() {
		return operateTime;
	}
}
