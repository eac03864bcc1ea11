package com.bellaria.microshop.activity;

import android.webkit.WebView;

import com.bellaria.activity.base.BaseWebViewClient;

/**
 * Keeps goods detail pages inside the screen's WebView. Each followed link becomes loadUrl with
 * the "&isApp=1" flag (added once), which the share button cuts off again.
 */
class MicroShopWebViewClient extends BaseWebViewClient {

	MicroShopWebViewClient(MicroShopGoodDetailActivity activity) {
		super(activity);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		MicroShopGoodDetailActivity detail = (MicroShopGoodDetailActivity) activity;
		detail.loadUrl = url;
		if (!detail.loadUrl.contains("&isApp=1")) {
			detail.loadUrl += detail.loadUrl.contains("?") ? "&isApp=1" : "?&isApp=1";
		}
		view.loadUrl(detail.loadUrl);
		return true;
	}
}
