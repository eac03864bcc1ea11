/*
 * Shows one micro-shop product in a WebView, with the page address built from the AgentGood and
 * shop id in the launching Intent. onCreate assembles loadUrl, and getUrl hands it to the base
 * web-view activity. findViewById binds and configures the WebView. processBiz builds a title bar:
 * back walks the page history before closing, and share opens ShareSendActivity with the address
 * minus its app flag.
 */
package com.bellaria.microshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import coffee.frame.App;
import coffee.frame.Config;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.activity.base.BaseWebViewActivity;
import com.bellaria.microshop.bean.AgentGood;
import com.bellaria.share.activity.ShareSendActivity;

/**
* Class Description: 微店的个体商品页面
*/
public class MicroShopGoodDetailActivity extends BaseWebViewActivity {
    /**
     * Page address returned by getUrl; it stays empty when there is no launching Intent, and the
     * share button checks for that before trimming it.
     */
    String loadUrl;
    AgentGood good;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // Every value appended below except shopId comes from good, so it is read first;
            // shopId falls back to 0 when the "shop" extra is absent.
            good = (AgentGood)intent.getSerializableExtra("good");
            int shopId = intent.getIntExtra("shop", 0);
            App app = (App) getApplication();
            StringBuffer sb =
                new StringBuffer(Config.getInstance(app).getMICROSHOP_DOMAIN());
            // Example: product code P1, shop 5 and an agented good give the domain followed by
            // productDetail.do?productId=P1&shopId=5&action=1&isApp=1, and a non-agented good
            // gives action=0.
            sb.append("productDetail.do?productId=");
            sb.append(good.getProductCode());
            sb.append("&shopId=");
            sb.append(shopId);
            sb.append("&action=");
            if (good.isAgented()) {
                sb.append(1);
            }
            else{
                sb.append(0);
            }
            sb.append("&isApp=1");
            loadUrl = sb.toString();
        } else {
            loadUrl = "";
        }
        // Called only after loadUrl has been set, so the address is ready for the base class's
        // creation steps.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViewById() {
        setContentView(R.layout.activity_microshop_good_detail);
        // The WebView is assigned before super.findViewById() runs, and the settings below are
        // changed only after that call returns.
        mWebView = (WebView)findViewById(R.id.activity_microshop_goods_webview);
        super.findViewById();
        mWebSettings.setBuiltInZoomControls(false);
        mWebSettings.setSupportZoom(false);
        mWebSettings.setUseWideViewPort(false);
        mWebSettings.setDomStorageEnabled(true);
        mWebView.setWebViewClient(new MicroShopWebViewClient(this));
    }

    @Override
    protected void processBiz() {
        // Back steps through the WebView history first and closes the screen only when there is no
        // earlier page.
        setTitle(new BaseActivity.TitleButton(R.drawable.title_back, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                App app = (App) getApplication();
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
            }

        }), new BaseActivity.TitleButton("商品详情"), new BaseActivity.TitleButton("分享", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("title", "好的商品就要下手快！");
                intent.putExtra("imageUrl","https://www.veldebex365.com/mini/redPackage/images/share_logo.png");
                intent.putExtra("content", "便宜到没有底线，不要让购物车空欢喜哦~赶紧下单吧~\n");
                String loadUrlString = "";
                // A non-empty loadUrl always ends with &isApp=1, so this cuts that flag off; for
                // ...&action=1&isApp=1 the shared link ends at &action=1.
                if(!"".equals(loadUrl)){
                    loadUrlString=loadUrl.substring(0,loadUrl.indexOf("&isApp=1"));
                }
                intent.putExtra("shareUrl", loadUrlString);
                intent.putExtra("type", "6");
                intent.setClass(getContext(), ShareSendActivity.class);
                startActivity(intent);
            }

        }));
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
    public void finish() {
        super.finish();
    }

}
