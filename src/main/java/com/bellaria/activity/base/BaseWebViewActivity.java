package com.bellaria.activity.base;

import android.os.AsyncTask;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

/**
 * 网页界面基类: the screen's WebView (getWebView) opens getUrl. Links are followed by
 * BaseWebViewClient ("pzapp" links go to afterLoadShare), page titles go to afterLoadSetTitle,
 * and the loading bar stays until the page has loaded loadProgress percent.
 */
public abstract class BaseWebViewActivity extends BaseActivity {

	public WebView mWebView;

	protected WebSettings mWebSettings;

	/** 当前页面地址: the last link followed. */
	public String memberUrl;

	/** 加载进度: percentage after which the loading bar goes away. */
	protected int loadProgress = 100;

	public abstract WebView getWebView();

	protected abstract String getUrl();

	protected void afterLoadSetTitle(String title) {
	}

	protected void afterLoadShare(String url) {
	}

	/**
	 * Sets up the WebView the subclass has found and opens getUrl, when there is one. (No
	 * WebView found yet: nothing to do.)
	 */
	@Override
	protected void findViewById() {
		super.findViewById();
		mWebView = getWebView();
		if (mWebView != null) {
			mWebSettings = mWebView.getSettings();
			mWebSettings.setJavaScriptEnabled(true);
			mWebView.setWebViewClient(new BaseWebViewClient(this));
			mWebView.setWebChromeClient(new WebChromeClient() {
				@Override
				public void onProgressChanged(WebView view, int newProgress) {
					getContext().setProgress(newProgress * 100);
					if (newProgress >= loadProgress) {
						cancelLoadingBar();
					}
				}

				@Override
				public void onReceivedTitle(WebView view, String title) {
					super.onReceivedTitle(view, title);
					afterLoadSetTitle(title);
				}
			});
			if (!isEmpty(getUrl())) {
				loadUrl(getUrl());
			}
		}
	}

	public void loadUrl(String url) {
		showLoadingBar();
		getWebView().loadUrl(url);
	}

	/**
	 * 异步加载url: once the current work is done, and if the activity is still there, hands the url
	 * to run, which opens it in the activity's WebView.
	 */
	protected static class LoadUrlTask extends AsyncTask<Object, Void, Object> {

		private final WeakReference<BaseWebViewActivity> activityRef;
		protected final String url;

		protected LoadUrlTask(BaseWebViewActivity activity, String url) {
			activityRef = new WeakReference<BaseWebViewActivity>(activity);
			this.url = url;
		}

		@Override
		protected Object doInBackground(Object... params) {
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			BaseWebViewActivity activity = activityRef.get();
			if (activity != null) {
				run(activity);
			}
		}

		protected void run(BaseWebViewActivity activity) {
			activity.getWebView().loadUrl(url);
		}
	}
}
