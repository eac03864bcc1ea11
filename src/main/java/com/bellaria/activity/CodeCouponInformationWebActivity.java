package com.bellaria.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseWebViewActivity;

/**
 * 优惠券: the page of a scanned coupon code (extra "url", a receiveCouponResult.do link), which
 * tells what receiving the coupon gave.
 */
public class CodeCouponInformationWebActivity extends BaseWebViewActivity {

	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (getIntent() != null) {
			url = getIntent().getStringExtra("url");
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.activity_code_coupon_information_web);
		mWebView = (WebView) findViewById(R.id.activity_code_coupon_information_webview);
		super.findViewById();
		setCommonTitle("优惠券");
	}

	@Override
	public WebView getWebView() {
		return mWebView;
	}

	@Override
	protected String getUrl() {
		return url;
	}

	@Override
	public void onClick(View v) {
	}
}
