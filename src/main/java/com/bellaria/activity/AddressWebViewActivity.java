/*
 * Shows a web page in a WebView under a fixed settlement-list title, with the page address taken
 * from the launching Intent. onCreate stores the extras before handing over to the base onCreate,
 * and getUrl and getWebView give the base class that address and the configured WebView.
 */
package com.bellaria.activity;

import android.os.Bundle;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseWebViewActivity;

/**
 * Description: 结算清单
 */
public class AddressWebViewActivity extends BaseWebViewActivity {

    private String url;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        activityToMgr = false;
        // Window features have to be requested before setContentView, so this stays ahead of
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_PROGRESS);
        if (getIntent() != null) {
            // Either extra may be absent, which leaves the field null; url is the value getUrl
            // returns.
            url = getIntent().getStringExtra("url");
            title = getIntent().getStringExtra("title");
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViewById() {
        setContentView(R.layout.address_webview);
        super.findViewById();
        initTitle(mBackTitle, new TitleButton("结算清单"), null);
        mWebView = (WebView) findViewById(R.id.webview);

        WebSettings ws = mWebView.getSettings();
        super.findViewById();
        // Zoom and the wide viewport are off, so the page is laid out at the WebView's own width.
        ws.setSupportZoom(false);
        ws.setBuiltInZoomControls(false);
        ws.setUseWideViewPort(false);
        // JavaScript, script-opened windows and DOM storage are enabled so that scripted pages can
        // run.
        ws.setJavaScriptEnabled(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);

        // Pages are fetched from the network on every load rather than from cache, and the
        // application cache is off as well.
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        ws.setAppCacheEnabled(false);
        ws.setDomStorageEnabled(true);
    }

    @Override
    public WebView getWebView(){

        return mWebView;
    }

    @Override
    protected String getUrl() {
        return url;
    }

}
