package com.bellaria.seckill;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps seckill pages inside the screen's WebView and passes each finished page's title on.
 */
class SeckillWebViewClient extends WebViewClient {
	final SeckillWebViewActivity activity;

	SeckillWebViewClient(SeckillWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.afterLoadSetTitle(view.getTitle());
	}
}
