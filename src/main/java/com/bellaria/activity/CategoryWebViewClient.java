package com.bellaria.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the category pages inside the screen's WebView: every link is opened there (with the
 * loading bar) and remembered as memberUrl.
 */
class CategoryWebViewClient extends WebViewClient {
	final CategoryWebViewActivity activity;

	CategoryWebViewClient(CategoryWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		activity.memberUrl = url;
		activity.loadUrl(url);
		return true;
	}
}
