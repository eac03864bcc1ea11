/*
 * Carries a single token string, read through getToken.
 */
package com.bellaria.activity.bean;

public class TopicTokenBean {
	private String token;

	public String getToken() {
		return token;
	}
}
