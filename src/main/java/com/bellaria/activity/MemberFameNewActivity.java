/*
 * Shows the fame page in a WebView, built from the configured fame URL plus the logged-in user's
 * name, fame, level and id as query parameters. The left title image and the Back key step back
 * through the page history before closing the screen. The right title button opens the share
 * screen.
 */
package com.bellaria.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import coffee.frame.Config;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.bean.UserInfoBean;
import com.bellaria.user.LoginManager;
import com.bellaria.share.activity.ShareSendActivity;

public class MemberFameNewActivity extends BaseActivity {

	private WebView myWebView;
	private WebSettings webSettings;
	/**
	 * Read once when the activity is constructed; processBiz appends the query string to it.
	 */
	private String loadUrl = Config.getInstance().getFameUrl();
	private String shareUrl = "http://www.shop.example/";
	private String content;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void findViewById() {
		setContentView(R.layout.activity_member_fame_new);
		super.findViewById();

		myWebView = (WebView) findViewById(R.id.fame_webView);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// an external browser.
		myWebView.setWebViewClient(new WebViewClient());

		webSettings = myWebView.getSettings();
		webSettings.setJavaScriptEnabled(true); // 设置支持 javascript
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 让 javascript 可以自动打开windows
		webSettings.setSupportZoom(false); // 不支持缩放
		webSettings.setBuiltInZoomControls(false); // 不显示缩放控件
		webSettings.setUseWideViewPort(false); // 不使用宽视口
		webSettings.setLoadWithOverviewMode(true);
	}

	@Override
	protected void processBiz() {
		// The back icon is looked up by resource name at runtime. The right button has empty text
		// but still routes taps to onClick.
		setTitle(new TitleButton(1,
				Integer.valueOf(getResources().getIdentifier("title_back", "drawable", getPackageName())), this),
				new TitleButton(0, "名望值", null),
				new TitleButton(0, "", this));

		UserInfoBean userInfoBean = LoginManager.getInstance().getUserInfo();

		// Without a logged-in user, the base URL loads with no parameters. Example: name amy, fame
		// 120, level 3 and id 7 append ?userName=amy&fame=120&level=3&userId=7.
		if (userInfoBean != null) {
			loadUrl += "?userName=" + userInfoBean.getUserName() + "&fame="
					+ userInfoBean.userFame + "&level="
					+ userInfoBean.userLevelId + "&userId="
					+ userInfoBean.userId;
		}
		myWebView.loadUrl(loadUrl);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// The back image first steps back through the page history and closes the screen only when
		// there is no earlier page.
		case R.id.title_left_image:

			if (myWebView.canGoBack()) {
				myWebView.goBack();
			} else
				finish();

			break;
		case R.id.title_right_text:
			Intent intentPubGoods = new Intent();
			intentPubGoods.setClass(getContext(), ShareSendActivity.class);
			intentPubGoods.putExtra("title", content);
			intentPubGoods.putExtra("content", content);
			intentPubGoods.putExtra("shareUrl", shareUrl);
			// The share screen gets type "1", an empty id and no image extra.
			intentPubGoods.putExtra("type", "1");
			intentPubGoods.putExtra("id", "");

			startActivity(intentPubGoods);
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back with page history steps back and consumes the key. Back with no history finishes
		// the activity and returns false. Any other key gets the default handling.
		if (myWebView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
			myWebView.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

}
