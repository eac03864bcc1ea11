package com.util.http;

import coffee.frame.App;

import java.util.Map;

/**
 * One queued request of the legacy path: the params go to
 * {@code <serverUrl>app/phone/<method>/execute.do}, and the JSON answer comes back as a Message
 * whose what is this request's code (see ImageRequestQueue and MessageDispatcher).
 */
public class ApiRequest {
	/** Kept by reference, not copied: callers may still add params after building the request. */
	private Map<String, String> params;
	private int what;
	private ResponseListener callback;
	private App app;
	/** Null means the DOMAIN of Config. */
	private String serverUrl;
	private String method = "get";
	/** Stored only: nothing in the queue shows a loading view. */
	private boolean showLoading = true;
	private int tag;

	public ApiRequest(Map<String, String> params, int what, App app) {
		this.params = params;
		this.what = what;
		this.app = app;
	}

	public ApiRequest(String serverUrl, Map<String, String> params, int what, App app) {
		this(params, what, app);
		this.serverUrl = serverUrl;
	}

	public ApiRequest(Map<String, String> params, int what, ResponseListener callback, App app) {
		this(params, what, app);
		this.callback = callback;
	}

	public Map<String, String> getParams() {
		return params;
	}

	public int getWhat() {
		return what;
	}

	public ResponseListener getCallback() {
		return callback;
	}

	public App getApp() {
		return app;
	}

	public String getServerUrl() {
		return serverUrl;
	}

	/**
	 * "post" sends the params form-encoded in the body; anything else sends them in the query.
	 */
	public void setMethod(String method) {
		this.method = method;
	}

	public boolean isPost() {
		return "post".equalsIgnoreCase(method);
	}

	public void setShowLoading(boolean showLoading) {
		this.showLoading = showLoading;
	}

	/**
	 * The tag travels back as arg1 of a successful reply.
	 */
	public void setTag(int tag) {
		this.tag = tag;
	}

	public int getTag() {
		return tag;
	}
}
