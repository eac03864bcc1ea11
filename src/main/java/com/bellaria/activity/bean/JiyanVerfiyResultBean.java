/*
 * Holds the three values a Geetest check returns (challenge, validate and seccode), with getters
 * named after the snake_case fields.
 */
package com.bellaria.activity.bean;

public class JiyanVerfiyResultBean {
	private String geetest_challenge;
	private String geetest_validate;
	private String geetest_seccode;

	public String getGeetest_challenge() {
		return geetest_challenge;
	}

	public String getGeetest_validate() {
		return geetest_validate;
	}

	public String getGeetest_seccode() {
		return geetest_seccode;
	}
}
