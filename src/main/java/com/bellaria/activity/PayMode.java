/*
 * Payment channels; each constant carries a channel string identical to its own name, which
 * getChannel returns.
 */
package com.bellaria.activity;

public enum PayMode {
	WEIXIN("WEIXIN"),
	UNION("UNION"),
	ALI("ALI"),
	LIANLIAN("LIANLIAN"),
	LIANLIANAUTH("LIANLIANAUTH"),
	MERGE("MERGE"),
	MERGEAUTH("MERGEAUTH");
	private String channel;
	private PayMode(String channel){
		this.channel=channel;
	}
	public String getChannel() {
		return channel;
	}
}
