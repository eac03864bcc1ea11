/*
 * Forwards page load progress and page titles from the WebView to BaseWebViewActivity.
 */
package com.bellaria.microshop.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * BaseWebView[WebChromeClient]
 */
class BaseWebViewChromeClient extends WebChromeClient{
	
	final BaseWebViewActivity activity;
	BaseWebViewChromeClient(final BaseWebViewActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// 在进度条中设置采集进度
		activity.getContext().setProgress(newProgress * 100);

		// webProgress keeps the raw 0–100 value, while the window progress set above is scaled by
		// 100 into the 0–10000 range of Android's window progress bar.
		activity.webProgress = newProgress;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		activity.afterLoadSetTitle(title);
	}
	
}
