/*
 * Hosts a web page for browsing categories. The page url comes from the config's kind url, and the
 * WebView runs with JavaScript and DOM storage on and caching off. A search box at the top opens
 * the search history screen instead of taking text.
 */
package com.bellaria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;

import coffee.frame.Config;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseWebViewActivity;

public class CategoryWebViewActivity extends BaseWebViewActivity{

	private String url = Config.getInstance().getKindUrl();
	private String title;
	private EditText mSearchEdit;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		activityToMgr = false;
		// Android accepts window features only before content is added, so this is requested ahead
		// of super.onCreate.
		requestWindowFeature(Window.FEATURE_PROGRESS); 
		if(getIntent() != null){
			title = getIntent().getStringExtra("title");
		}
		
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.category_webview);
		mWebView = (WebView) findViewById(R.id.category_webview);
		
		WebSettings settings = mWebView.getSettings();
		super.findViewById();
		
		settings.setSupportZoom(false);
		settings.setBuiltInZoomControls(false);
		settings.setUseWideViewPort(false);
		settings.setJavaScriptEnabled(true); //支持javascript脚本
		settings.setJavaScriptCanOpenWindowsAutomatically(true); //允许window.open打开窗口
		// With LOAD_NO_CACHE and the app cache off, each visit loads the page from the network
		// instead of a stored copy.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//设置WebView不使用缓存 
		settings.setAppCacheEnabled(false);
		 
		/**
		 * 开启DOM storage
		 */
		settings.setDomStorageEnabled(true); 
		
		mSearchEdit = (EditText) findViewById(R.id.search_edit);
		// Making the search box unfocusable keeps the keyboard closed, so a tap reaches onClick,
		// which starts SearchHistoryActivity.
		mSearchEdit.setFocusable(false);
		mSearchEdit.clearFocus();
		mSearchEdit.setOnClickListener(this);
		
		mWebView.setWebViewClient(new CategoryWebViewClient(this));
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
		 switch (v.getId()) {
		 		case R.id.search_edit:
		 			Intent intent = new Intent();
		 			intent.setClass(CategoryWebViewActivity.this, SearchHistoryActivity.class);
		 			startActivity(intent);
		 		break;
		 }
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
}
