// Stand-in for the Geetest captcha SDK's GT3ConfigBean (com.geetest.sdk.GT3ConfigBean): the
// settings of one captcha flow, read by the stand-in GT3GeetestUtils.
package com.geetest.sdk;

import org.json.JSONObject;

public class GT3ConfigBean {
	int pattern;
	boolean canceledOnTouchOutside;
	boolean debug;
	String lang;
	int timeout;
	int webviewTimeout;
	GT3Listener listener;
	JSONObject api1Json;

	/** 1 = the app fetches api1 itself when the button is pressed (custom flow). */
	public void setPattern(int pattern) {
		this.pattern = pattern;
	}

	public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
		this.canceledOnTouchOutside = canceledOnTouchOutside;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	public void setLang(String lang) {
		this.lang = lang;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public void setWebviewTimeout(int webviewTimeout) {
		this.webviewTimeout = webviewTimeout;
	}

	public void setListener(GT3Listener listener) {
		this.listener = listener;
	}

	/** The api1 data of the server: challenge, gt, success. */
	public void setApi1Json(JSONObject api1Json) {
		this.api1Json = api1Json;
	}
}
