/*
 * Keeps link navigation inside BaseWebViewActivity and updates the share content for each new URL.
 */
package com.bellaria.microshop.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ta.utdid2.android.utils.StringUtils;

/**
 * BaseWebView[WebViewClient]
 */
class BaseWebViewClient extends WebViewClient{

	final BaseWebViewActivity activity;
	BaseWebViewClient(final BaseWebViewActivity activity){
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {

		// trunUrl and the activity URL are both set to the clicked link before the share content
		// is chosen.
		activity.trunUrl = url;
		activity.setUrl(url);

		if(StringUtils.isEmpty(activity.getUrlTag()) || !url.contains(activity.getUrlTag())){
			// getUrlTag()为空或者url不包含getUrlTag()则每次都重新获取分享的内容.
			new BaseWebViewActivity.LoadShareUrlTask(activity, url).execute();
		}else{
			// url包含getUrlTag()则直接用当前url分享.
			activity.afterLoadShare(url);
		}
		// Returning true stops the WebView from loading url itself, and this method makes no
		// loadUrl call.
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
