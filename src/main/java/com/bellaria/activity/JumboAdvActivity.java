/*
 * Shows the full-screen web page from the "jumboUrlAdv" extra, which BaseWebViewActivity loads
 * through getUrl and getWebView. Back first walks the web history. On the first page, two presses
 * within DELAY_BACK exit the whole app. The first press increments backCount, shows a toast and
 * posts MSG_BACK with a delay; BackHandler clears the count when that message arrives.
 */
package com.bellaria.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.Toast;

import com.atman.app.ActivityStack;
import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseWebViewActivity;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

/**
 * 巨无霸界面
 *
 */
public class JumboAdvActivity extends BaseWebViewActivity {
    
    private static final int MSG_BACK = 1000;
    
    private String jumboUrlAdv;
    
    /**
     * Bound in findViewById and handed to the base class through getWebView.
     */
    private WebView mWebView;
    
    private int backCount = 0;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getIntent() != null) {
            jumboUrlAdv = getIntent().getStringExtra("jumboUrlAdv");
        }
        
        // Set before super.onCreate so it exists when handleBack posts its reset message.
        mHandler = new BackHandler(this);
        
        super.onCreate(savedInstanceState);
    }
    
    @Override
    protected void findViewById() {
        setContentView(R.layout.activity_jumbo_adv);
        mWebView = (WebView) findViewById(R.id.activity_jumbo_adv_webview);
        
        super.findViewById();
        
        // mWebSettings comes from the base class and is used only after super.findViewById.
        mWebSettings.setUseWideViewPort(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
    }
    
    @Override
    public WebView getWebView() {
        return mWebView;
    }
    
    @Override
    protected String getUrl() {
        return jumboUrlAdv;
    }
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                // The first back-down is handled here and returns false without reaching super;
                // back-up and repeat events fall through to the base dispatch.
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                    } else {
                        handleBack();
                    }
                    return false;
                }
        }
        return super.dispatchKeyEvent(event);
    }
    
    /** 退出逻辑处理 */
    private void handleBack() {
        backCount++;
        // First press: count 1, toast, and a reset after 2000 ms. A second press inside that
        // window makes it 2 and exits. A later press finds the count reset to 0, so it counts as a
        // first press again.
        if (backCount == 2) {
            ActivityStack.finishAllActivities();
            // Analytics are told of the kill before System.exit ends the process.
            MobclickAgent.onKillProcess(this);
            System.exit(0);
        } else {
            Toast.makeText(this, "再按一次返回键退回桌面", Toast.LENGTH_SHORT).show();
            mHandler.sendEmptyMessageDelayed(MSG_BACK, DELAY_BACK);
        }
    }
    
    //--------------------------------------------------------------------------------------------------------
    // Handler
    //--------------------------------------------------------------------------------------------------------
    
    private static class BackHandler extends Handler {
        /**
         * A weak reference, so a pending delayed message does not keep the activity alive.
         */
        private WeakReference<JumboAdvActivity> activityRef;
        
        BackHandler(JumboAdvActivity activity) {
            activityRef = new WeakReference<JumboAdvActivity>(activity);
        }
        
        @Override
        public void handleMessage(Message msg) {
            JumboAdvActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case MSG_BACK:
                        activity.backCount = 0;
                        break;
                }
            }
            super.handleMessage(msg);
        }
    }
    
    /**
     * Window in milliseconds for the second back press, and also the delay before backCount
     * resets.
     */
    private final long DELAY_BACK = 2000;// 连按返回删点击时间间隔
}
