/*
 * Loads a shop's H5 page in a WebView and manages the share button in the title bar. onCreate
 * builds the page URL from the configured domain and the "shop" extra before the base web-view
 * setup runs, and getUrl hands that URL back. setGoodsShare, cancleShare and shareShop each
 * replace the whole title bar: with a product share built from the comma-separated mNeedContent,
 * with no share button, or with a shop share. Each share passes title, image, content, a shareUrl
 * cut before "&isApp=1" and type "6" to ShareSendActivity. The back key walks the WebView history
 * before closing the screen.
 */
package com.bellaria.microshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import coffee.frame.App;
import coffee.frame.Config;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseWebViewActivity;
import com.bellaria.share.activity.ShareSendActivity;
import com.bellaria.user.UserPrefs;
import com.util.LoginChecker;

/**
 * 小铺H5页面展示
 *
 */
public class MicroShopShopDetailActivity extends BaseWebViewActivity {
    String goodsDetailUrl;
    /**
     * Expected in the form "title,money,imageUrl"; it is read when the product share button is
     * pressed.
     */
    String mNeedContent;
    /**
     * Keeps the URL built in onCreate for the shop share that processBiz installs.
     */
    String shopUrl;
    String loadUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        App application = (App) getApplication();
        // Example: shop id 12 gives the domain followed by "index.do?shopId=12&isApp=1". A missing
        // intent or a missing extra gives shopId=0.
        StringBuffer urlBuffer = new StringBuffer(Config.getInstance(
                application).getMICROSHOP_DOMAIN());
        Intent intent = getIntent();
        int shopId = 0;
        if (intent != null) {
            shopId = intent.getIntExtra("shop", 0);
        }
        // 页面名称
        urlBuffer.append("index.do?shopId=").append(shopId)
                .append("&isApp=1");
        // Both fields are set before super.onCreate, so getUrl() already returns this URL during
        // the base setup.
        loadUrl = urlBuffer.toString();
        shopUrl = loadUrl;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViewById() {
        setContentView(R.layout.activity_microshop_shop_detail);
        // mWebView and loadProgress are assigned before super.findViewById(), and mWebSettings is
        // used only after that call.
        mWebView = (WebView) findViewById(R.id.activity_microshop_shop_webview);
        loadProgress = 80;
        super.findViewById();
        // Zoom and the wide viewport are turned off for the H5 page, and DOM storage is turned on.
        mWebSettings.setBuiltInZoomControls(false);
        mWebSettings.setSupportZoom(false);
        mWebSettings.setUseWideViewPort(false);
        mWebSettings.setDomStorageEnabled(true);
        mWebView.setWebViewClient(new ShopDetailWebClient(this));
    }

    /**
     * 去分享
     */
    final void setGoodsShare(final String url) {
        setTitle(new TitleButton(R.drawable.title_back,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }), new TitleButton("商品详情"), new TitleButton("分享",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String title = "";
                        String imageUrl = "";
                        String money = "";
                        // The three values come only from a three-part mNeedContent. A title that
                        // contains a comma yields four parts and falls back to the platform text
                        // below.
                        if (!"".equals(mNeedContent) && mNeedContent != null) {
                            String[] needInfo = mNeedContent.split(",");
                            if (needInfo.length == 3) {
                                // Example: "Tea,19.9,tea.png" gives the title Tea, the money 19.9
                                // and the image tea.png.
                                title = needInfo[0];
                                money = needInfo[1];
                                imageUrl = needInfo[2];
                            }
                        }

                        Intent intent = new Intent();
                        // All three values must be non-empty for the product text to be used.
                        // Otherwise the platform title, logo and text are used.
                        if (!"".equals(title) && !"".equals(money)
                                && !"".equals(imageUrl)) {
                            // 商品信息
                            intent.putExtra("title", title);
                            intent.putExtra("imageUrl", imageUrl);
                            // Pages whose loadUrl contains "&productType=3" get fixed promotional
                            // text instead of the price.
                            if (loadUrl.contains("&productType=3")) {
                                intent.putExtra("content",
                                        "劲爆单品、轻松收益，品质Plus开启0负担老板模式");
                            } else {
                                intent.putExtra("content",
                                        "品质惊喜价：¥ " + money);
                            }
                        } else {
                            // 平台分享信息
                            intent.putExtra("title", "好的商品就要下手快！");
                            intent.putExtra("imageUrl", Config.getInstance(
                                    (App) getApplication())
                                    .getMICROSHOP_VELDEBEX_LOGO());
                            intent.putExtra("content",
                                    "便宜到没有底线，不要让购物车空欢喜哦~赶紧下单吧~");
                        }
                        // Everything from "&isApp=1" onward is cut, so "...shopId=12&isApp=1" is
                        // shared as "...shopId=12". A URL without the marker is shared unchanged.
                        intent.putExtra(
                                "shareUrl",
                                !"".equals(url) && url.contains("&isApp=1") ? url
                                        .substring(0, url.indexOf("&isApp=1"))
                                        : url);
                        intent.putExtra("type", "6");
                        intent.setClass(getContext(), ShareSendActivity.class);
                        startActivity(intent);
                    }
                }));
    }

    /**
     * 取消分享
     */
    final void cancleShare() {
        // Uses the same back button and shop title as shareShop, but has no right-hand button.
        setTitle(new TitleButton(R.drawable.title_back,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }), new TitleButton("品质Plus共享商城"), null);
    }

    /**
     * 分享小铺
     */
    final void shareShop(final String url) {
        setTitle(new TitleButton(R.drawable.title_back,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }), new TitleButton("品质Plus共享商城"), new TitleButton("分享",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("title", "购物0风险，吃穿用度一站购");
                        intent.putExtra("imageUrl", Config
                                .getInstance((App) getApplication())
                                .getMICROSHOP_VELDEBEX_LOGO());
                        intent.putExtra(
                                "content",
                                "大牌、高品、至诚、每一款甄品真物超所值。");
                        // Unlike setGoodsShare, a URL without "&isApp=1" is shared as an empty
                        // string.
                        intent.putExtra(
                                "shareUrl",
                                !"".equals(url) && url.contains("&isApp=1") ? url
                                        .substring(0, url.indexOf("&isApp=1"))
                                        : "");
                        intent.putExtra("type", "6");
                        intent.setClass(MicroShopShopDetailActivity.this
                                .getContext(), ShareSendActivity.class);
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
    protected void processBiz() {
        // When the user-info check passes, the shop share button is installed with the URL from
        // onCreate. Otherwise the screen closes.
        if (LoginChecker.checkUserInfo(this, UserPrefs.getUserInfo(this))) {
            shareShop(shopUrl);
        } else {
            setCommonTitle("商品预览");
            finish();
        }
    }

    // 直接捕获回退到这里
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean flag = false;
        int keyCode = event.getKeyCode();
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Only the first key-down with no repeat is handled here. The key release and
                // long-press repeats reach the default case, because the break sits inside the if.
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getRepeatCount() == 0) {
                    // 表示按返回键
                    // 时的操作
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                    } else {
                        finish();
                    }
                    break;
                }
                // 其余返回键事件交给父类处理
            default:
                flag = super.dispatchKeyEvent(event);
                break;
        }
        return flag;
    }
}
