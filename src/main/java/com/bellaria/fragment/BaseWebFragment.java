package com.bellaria.fragment;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ZoomButtonsController;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 网页 Fragment 基类: the WebView getWebViewId of the fragment's view opens getUrl, with the
 * zoom settings the subclass chose.
 */
public abstract class BaseWebFragment extends BaseFragment {

	protected WebView mWebView;

	protected boolean supportZoom;
	protected boolean builtInZoomControls;
	protected boolean useWideViewPort;

	protected abstract int getWebViewId();

	protected abstract String getUrl();

	/**
	 * Finds the WebView in root, sets it up and opens getUrl, when there is one.
	 */
	protected void findViewById(View root) {
		mWebView = (WebView) root.findViewById(getWebViewId());
		WebSettings settings = mWebView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(supportZoom);
		settings.setBuiltInZoomControls(builtInZoomControls);
		settings.setUseWideViewPort(useWideViewPort);
		mWebView.setWebViewClient(new WebViewClient());
		if (!isEmpty(getUrl())) {
			mWebView.loadUrl(getUrl());
		}
	}

	/**
	 * Hides the zoom buttons: calls the WebSettings method setDisplayZoomControls with args.
	 */
	protected void setZoomControlGoneX(WebSettings settings, Object[] args) {
		try {
			Method method = WebSettings.class.getMethod("setDisplayZoomControls", boolean.class);
			method.invoke(settings, args);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Hides the zoom buttons of an old WebView by giving it a zoom controller whose buttons are
	 * gone.
	 */
	protected void setZoomControlGone(WebView view) {
		try {
			Field field = WebView.class.getDeclaredField("mZoomButtonsController");
			field.setAccessible(true);
			ZoomButtonsController controller = new ZoomButtonsController(view);
			controller.getZoomControls().setVisibility(View.GONE);
			field.set(view, controller);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
