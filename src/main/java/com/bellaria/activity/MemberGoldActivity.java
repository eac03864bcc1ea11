/*
 * Shows a web page in a WebView, built from the gold URL in Config, with the stored user's id
 * added as a userId parameter when a profile exists. JavaScript is enabled and zoom is turned off.
 * Both the title back image and the hardware back key step back through the page history first,
 * and close the screen only when there is no history left.
 */
package com.bellaria.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import coffee.frame.App;
import coffee.frame.Config;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.bean.UserInfoBean;
import com.bellaria.user.UserPrefs;

public class MemberGoldActivity extends BaseActivity {
    private WebView myWebView;
    private WebSettings webSettings;
    /**
     * Read from Config before super.onCreate, then extended in processBiz.
     */
    private String loadUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        loadUrl = Config.getInstance((App) getApplication()).getGoldUrl();
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void findViewById() {
        setContentView(R.layout.activity_member_goldamount);
        super.findViewById();

        myWebView = (WebView) findViewById(R.id.member_goldamount_webView);
        myWebView.setWebViewClient(new MemberGoldWebViewClient(this));

        webSettings = myWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(false);
        webSettings.setLoadWithOverviewMode(true);
    }

    @Override
    protected void processBiz() {
        setCommonTitle("");
        UserInfoBean mUserInfoBean = UserPrefs.getUserInfo(getContext());
        if (mUserInfoBean != null) {
            // The text "userId=" is added directly to the configured URL, so that URL must already
            // end where a parameter can start. With no stored profile, the bare URL is loaded.
            loadUrl += "userId=" + mUserInfoBean.getUserId();
        }
        myWebView.loadUrl(loadUrl);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_image:
                if (myWebView.canGoBack()) {
                    myWebView.goBack();
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true only when the back key moved the WebView back a page. A back key with no
        // history finishes the screen and returns false. Any other key returns false without
        // passing through to the superclass.
        boolean flag = true;
        if (myWebView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            myWebView.goBack();
        } else {
            flag = false;
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
            }
        }
        return flag;
    }
}
