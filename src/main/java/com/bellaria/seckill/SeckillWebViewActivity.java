/*
 * Shows the seckill page in a WebView, loading the configured SECKILLURL with the signed-in user's
 * name appended as a username query parameter. It extends BaseWebViewActivity and overrides
 * findViewById, getUrl, afterLoadSetTitle and processBiz. findViewById inflates the layout, binds
 * the title bar and adjusts WebSettings, getUrl supplies the address, and processBiz wires the
 * back button and a fixed title. Back presses step through web history before closing the page.
 */
package com.bellaria.seckill;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import coffee.frame.App;
import coffee.frame.Config;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseWebViewActivity;
import com.bellaria.user.UserPrefs;

public class SeckillWebViewActivity extends BaseWebViewActivity {

	private ImageView mLeft;
	private TextView mFinish;
	private TextView mTitle;
	private ImageView mShare;
	String loadUrl;
	String activtyTitle;
	String shareUrl;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both URLs are set before super.onCreate. getUserInfo(this) must return a user here, or
		// getUserName() throws. A base "S" and user "u" give "S?username=u".
		shareUrl = Config.getInstance((App) getApplication()).getSECKILLURL();
		loadUrl = shareUrl+"?username="+UserPrefs.getUserInfo(this).getUserName();
		super.onCreate(savedInstanceState);
	}
	@Override
	protected void findViewById() {
		setContentView(R.layout.activity_seckill_webview);
		mWebView = (WebView) findViewById(R.id.activity_seckill_webview);
		mLeft = (ImageView) findViewById(R.id.homewebview_title_left_back);
		mFinish = (TextView) findViewById(R.id.homewebview_title_left_finish);
		mTitle = (TextView) findViewById(R.id.homewebview_title_middle);
		mShare = (ImageView) findViewById(R.id.homewebview_title_share);
		mFinish.setVisibility(WebView.VISIBLE);
		/**
		 * 完成按钮关闭activty
		 */
		mFinish.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// mWebView is assigned before super.findViewById, and mWebSettings is adjusted only after
		// that call returns.
		super.findViewById();
		mWebSettings.setBuiltInZoomControls(false);
		mWebSettings.setSupportZoom(false);
		mWebSettings.setUseWideViewPort(false);
		mWebSettings.setDomStorageEnabled(true);
		mWebView.setWebViewClient(new SeckillWebViewClient(this));
	}

	@Override
	public WebView getWebView() {
		return mWebView;
	}


	@Override
	protected String getUrl() {
		return loadUrl;
	}

	@Override
	protected void afterLoadSetTitle(String title) {
		// A title equal to loadUrl is ignored; otherwise only the first non-blank title is kept in
		// activtyTitle.
		if (loadUrl.equals(title)) {
			return;
		}
		if(activtyTitle == null || activtyTitle.trim().length() == 0){
			activtyTitle = title;
		}
	}

	@Override
	protected void processBiz() {
		/**
		 * 返回上级按钮关闭activty
		 */
		mLeft.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		/**
		 * 设置显示的标题
		 */
		mTitle.setText("\u79d2\u6740");
		mShare.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}
	/**
	 * 返回键：网页能后退则后退，否则关闭页面
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean handled;
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_BACK:
			// Only the first DOWN of a back press acts here; other back events fall through to
			// default and go to super.dispatchKeyEvent.
			if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
				if (mWebView.canGoBack()) {
					mWebView.goBack();
				} else {
					finish();
				}
				// This returns false even after the press has been handled.
				handled = false;
				break;
			}
			// 其余返回键事件交给父类处理

		default:
			handled = super.dispatchKeyEvent(event);
			break;
		}
		return handled;
	}

}
