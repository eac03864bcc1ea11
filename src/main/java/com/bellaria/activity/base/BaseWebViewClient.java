/*
 * Intercepts every link the page tries to open and hands it to the hosting activity, so the web
 * view never navigates on its own.
 */
package com.bellaria.activity.base;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * webview 点击事件
 */
public class BaseWebViewClient extends WebViewClient {

	protected final BaseWebViewActivity activity;

	protected BaseWebViewClient(BaseWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {

		activity.memberUrl = url;
		// URLs starting with pzapp go to the activity's share handler; any other URL is fetched by
		// a background task built on the activity.
		if (url.startsWith("pzapp")) {
			activity.afterLoadShare(url);
		} else {
			new BaseWebViewActivity.LoadUrlTask(activity, url).execute();
		}

		// Returning true stops the web view from loading the URL itself, leaving the activity's
		// task as the only loader.
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
	}
}
