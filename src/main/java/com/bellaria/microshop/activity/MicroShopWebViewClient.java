package com.bellaria.microshop.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps goods detail pages inside the screen's WebView. Each followed link becomes loadUrl with
 * the "&isApp=1" flag (added once), which the share button cuts off again.
 */
class MicroShopWebViewClient extends WebViewClient {

	final MicroShopGoodDetailActivity activity;

	MicroShopWebViewClient(MicroShopGoodDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		activity.loadUrl = url;
		if (!activity.loadUrl.contains("&isApp=1")) {
			activity.loadUrl += "&isApp=1";
		}
		view.loadUrl(activity.loadUrl);
		return true;
	}
}
