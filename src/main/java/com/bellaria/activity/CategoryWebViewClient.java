package com.bellaria.activity;

import android.webkit.WebView;

import com.bellaria.activity.base.BaseWebViewClient;

/**
 * Keeps the category pages inside the screen's WebView: every link is opened there (with the
 * loading bar) and remembered as memberUrl.
 */
class CategoryWebViewClient extends BaseWebViewClient {

	CategoryWebViewClient(CategoryWebViewActivity activity) {
		super(activity);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		activity.memberUrl = url;
		activity.loadUrl(url);
		return true;
	}
}
