/*
 * Shows a single image full-screen in a WebView on a black background with pinch zoom, plus a
 * button to save it. findViewById reads the "imageUrl" extra, prefixes "http:" and loads it. The
 * download button runs SaveImageTask, which calls ImageLoader.saveImage off the main thread and
 * passes it mDownLoadHandler. DownloadHandler reacts to what 10000 with a toast and hides the
 * download button and the bottom bar. The task and the handler both hold the activity weakly.
 */
package com.bellaria.microshop.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseWebViewActivity;
import com.ta.utdid2.android.utils.StringUtils;
import com.util.image.ImageLoader;

import java.lang.ref.WeakReference;

/**
 * Description:活动图片
 */
public class MessageImageViewActivity extends BaseWebViewActivity {

    private ImageView mDownload;
    String mImageUrl;
    private Handler mDownLoadHandler;
    private RelativeLayout mBottomLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public WebView getWebView() {
        // Returns the WebView bound in findViewById, so the base class works on the same view that
        // shows the image.
        return mWebView;
    }

    @Override
    protected String getUrl() {
        // No page URL is supplied through this hook; findViewById loads mImageUrl directly.
        return null;
    }

    /**
     * Left empty, so nothing about the title changes after a page loads.
     */
    @Override
    protected void afterLoadSetTitle(String title) {

    }

    /**
     * Left empty, so no share action is set up after loading.
     */
    @Override
    protected void afterLoadShare(String title) {

    }

    @Override
    protected void findViewById() {
        // The web view, button and bottom bar are bound before super.findViewById, so those
        // lookups run against this layout.
        setContentView(R.layout.official_message_list_item_pop);
        mWebView = (WebView) findViewById(R.id.official_message_list_item_Img);
        // ARGB 0xff000000 is opaque black, so any area the image does not cover shows black.
        mWebView.setBackgroundColor(0xff000000);
        mDownload = (ImageView)findViewById(R.id.official_message_list_item_download);
        mBottomLayout = (RelativeLayout)findViewById(R.id.official_message_list_item_bottomLayout);
        super.findViewById();
        WebSettings webSettings = mWebView.getSettings();
        // Built-in zoom is turned on further down while the on-screen zoom buttons stay hidden,
        // leaving pinch zoom only.
        webSettings.setDisplayZoomControls(false);
        webSettings.setAllowFileAccess(true); // 设置允许访问文件数据
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportZoom(true);
        // LOAD_NO_CACHE together with the disabled app cache makes each open fetch the image
        // again.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAppCacheEnabled(false);
        webSettings.setBuiltInZoomControls(true);
        // Wide viewport with overview mode starts the page zoomed out to fit the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        Intent intent = getIntent();
        if (intent.hasExtra("imageUrl")) {
            // The extra is given "http:" in front; when it is absent mImageUrl stays null and the
            // save click does nothing.
            mImageUrl = "http:" + intent.getStringExtra("imageUrl");
        }
        // The handler is created here on the main thread, so its messages reach the UI thread even
        // though saveImage is called from the background task.
        mDownLoadHandler = new DownloadHandler(this);
        mDownload.setVisibility(View.VISIBLE);
        mDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 保存到指定位置
                if (!StringUtils.isEmpty(mImageUrl)) {
                    // Saving runs in an AsyncTask so that it stays off the main thread; its
                    // parameters and its result are not used.
                    new SaveImageTask(MessageImageViewActivity.this).execute();
                }
            }
        });
        loadUrl(mImageUrl);
    }

    static class SaveImageTask extends AsyncTask<Integer, Integer, String> {

        private WeakReference<MessageImageViewActivity> activityRef;

        SaveImageTask(MessageImageViewActivity context){
            activityRef = new WeakReference<MessageImageViewActivity>(context);
        }

        @Override
        protected String doInBackground(Integer... params) {
            // If the activity is already gone, nothing is saved and the task simply returns null.
            MessageImageViewActivity mActivity = activityRef.get();
            if (mActivity != null) {
                ImageLoader.saveImage(mActivity.getContext(), mActivity.mImageUrl, mActivity.mDownLoadHandler);
            }
            return null;
        }
    }

    private static class DownloadHandler extends Handler{
        private final WeakReference<MessageImageViewActivity> activityRef;

        DownloadHandler(MessageImageViewActivity context){
            activityRef = new WeakReference<MessageImageViewActivity>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            MessageImageViewActivity mActivity = activityRef.get();
            // Messages that arrive after the activity is collected are dropped.
            if (mActivity == null) return;
            // Only what 10000 is handled: it shows the saved toast and hides both the download
            // button and the bottom bar, so a second save is not offered.
            if(msg.what == 10000){
                Toast.makeText(activityRef.get(), "已保存手机相册", Toast.LENGTH_SHORT).show();
                activityRef.get().mDownload.setVisibility(View.GONE);
                activityRef.get().mBottomLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Every view is removed from the window's decor view, the WebView included, before the base
     * teardown runs.
     */
    @Override
    protected void onDestroy() {
        ((ViewGroup) getWindow().getDecorView()).removeAllViews();
        super.onDestroy();
    }
}
