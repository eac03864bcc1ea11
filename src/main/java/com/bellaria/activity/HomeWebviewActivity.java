/*
 * Shows a web page given by the launching intent, with a title bar that has back, close and share
 * controls. BaseWebViewActivity calls back getWebView, getUrl, afterLoadSetTitle and
 * afterLoadShare. afterLoadShare parses "pzapp:" links of the form pzapp:<type>=<value> and maps
 * each type to a native screen, an activity result or a share. Sharing is offered only for the
 * "topic" type and needs a login. On two member URLs the back key is taken over.
 */
package com.bellaria.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import coffee.frame.App;
import coffee.frame.Config;

import com.google.gson.Gson;
import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseWebViewActivity;
import com.bellaria.activity.bean.BalanceCouponBean;
import com.bellaria.bean.UserInfoBean;
import com.bellaria.seckill.SeckillWebViewActivity;
import com.bellaria.share.activity.ShareSendActivity;
import com.bellaria.user.LoginManager;
import com.bellaria.user.UserPrefs;
import com.bellaria.view.CommonDialog;
import com.umeng.analytics.MobclickAgent;
import com.util.LoginChecker;
import com.util.framework.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName HomeWebviewActivity
 * @Description 广告/专场界面
 */
public class HomeWebviewActivity extends BaseWebViewActivity {

    private TextView mTitle, mFinish;
    private ImageView mLeft;
    private ImageView mShare;

    private String title;
    private String clickImageUrl;
    private String type;
    String content;
    String image;
    String shareUrl;
    String htmlTitle;
    String loadUrl;
    /**
     * Sent as the Referer header when LoadUrlTask loads a wx.tenpay.com URL.
     */
    String xiechengDomain = "http://m.ctrip.com";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before any content view is set, so this
        // comes before super.onCreate.
        requestWindowFeature(Window.FEATURE_PROGRESS);

        if (getIntent() != null) {
            title = getIntent().getStringExtra("title");
            clickImageUrl = getIntent().getStringExtra("clickImageUrl");
            // Keeps the first URL; afterLoadSetTitle tests it for the analytics event.
            loadUrl = clickImageUrl;
            type = getIntent().getStringExtra("type");
            content = getIntent().getStringExtra("content");
            image = getIntent().getStringExtra("image");
            shareUrl = getIntent().getStringExtra("shareUrl");
        }
        // With no separate share link, the page URL itself is shared.
        if (shareUrl == null) {
            shareUrl = clickImageUrl;
        }

        // Default share text, used when the intent supplies none.
        if (isEmpty(content)) {
            content = "我在优选商城有发现,绝对适合你,速来围观~";
        }
        // Extras are read first, so getUrl and the share fields already hold their values when the
        // base setup runs.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViewById() {
        setContentView(R.layout.home_webview);
        mWebView = (WebView) findViewById(R.id.webview);
        mLeft = (ImageView) findViewById(R.id.homewebview_title_left_back);
        mFinish = (TextView) findViewById(R.id.homewebview_title_left_finish);
        mTitle = (TextView) findViewById(R.id.homewebview_title_middle);
        mShare = (ImageView) findViewById(R.id.homewebview_title_share);
        mFinish.setVisibility(View.VISIBLE);
        mFinish.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebSettings settings = mWebView.getSettings();

        super.findViewById();

        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(false);

        settings.setDomStorageEnabled(true);

        mLeft.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Back walks the web history first; only on the first page does it cancel and
                // leave.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    getContext().setResult(RESULT_CANCELED);
                    onBackPressed();
                }
            }
        });
        mShare.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // A logged-out user gets a toast and the login screen, and nothing is shared.
                if (!LoginManager.getInstance().isLoggedIn(context)) {
                    ToastUtil.show("登录后才能分享");
                    context.startActivity(new Intent(context, MemberLoginActivity.class));
                } else {

                    Intent intent = new Intent();
                    intent.setClass(context, ShareSendActivity.class);

                    // 分享信息
                    intent.putExtra("shareUrl", shareUrl);
                    // htmlTitle is filled in by afterLoadSetTitle, so a share made before the page
                    // title arrives sends null.
                    intent.putExtra("title", htmlTitle);
                    intent.putExtra("content", content);

                    //图片地址
                    if (image != null) {
                        intent.putExtra("imageUrl", image);
                    }
                    intent.putExtra("type", "5");// 分享类型：专题
                    intent.putExtra("statisticsTitle", htmlTitle);
                    intent.putExtra("statisticsEvent", "FeaturedPageShare");
                    context.startActivity(intent);
                }
            }
        });
        // The share button is shown only when the intent type is "topic".
        if ("topic".equals(type)) {
            mShare.setVisibility(View.VISIBLE);
        } else {
            mShare.setVisibility(View.GONE);
        }
        // A null title leaves the bar empty until afterLoadSetTitle puts the page title there.
        if (title != null) {
            mTitle.setText(title);
        } else {
            mTitle.setText("");
        }

        mWebView.setWebViewClient(new HomeWebviewClient(this));

    }

    /**
     * Returns true only for links with the alipays platform startApp prefix; url must not be null.
     */
    public boolean parseScheme(String url) {
        if (url.startsWith("alipays://platformapi/startApp?")) {
            return true;
        }
        return false;
    }

    @Override
    public WebView getWebView() {
        return mWebView;
    }

    @Override
    protected String getUrl() {
        return clickImageUrl;
    }

    @Override
    protected void afterLoadSetTitle(String mTitle8) {
        // A title from the intent wins and is still used for sharing; the page title is shown only
        // when the intent gave none.
        if (title == null) {
            htmlTitle = mTitle8;
            mTitle.setText(mTitle8);
        } else {
            htmlTitle = title;
        }

        // The analytics event fires only when the first URL is on the mall host, and it carries
        // the title that was chosen.
        if (loadUrl.contains("www.mall.example")) {
            HashMap<String, String> topicName = new HashMap<String, String>();
            topicName.put("title", htmlTitle);
            MobclickAgent.onEvent(getContext(), "OpenTopicPage", topicName);
        }
    }

    @Override
    protected void afterLoadShare(String loadUrl) {
        String shareURL = "pzapp:";
        String type = loadUrl.substring(loadUrl.indexOf(shareURL) + shareURL.length(), loadUrl.indexOf("="));
        String urlString = loadUrl.substring(loadUrl.indexOf("=") + 1, loadUrl.length());
        if (type.endsWith("bonus")) {
            Intent intent = new Intent();
            String content = "我有钱，我任性，我发红包你来抢！抢！抢吧！【链接：" + urlString + "】";
            intent.putExtra("title", content);
            intent.putExtra("imageUrl", "http://www.mall.example/mini/redPackage/images/share_logo.png");
            intent.putExtra("content", content);
            intent.putExtra("shareUrl", urlString);
            intent.putExtra("type", "4");
            intent.putExtra("id", "");
            intent.setClass(getContext(), ShareSendActivity.class);
            startActivity(intent);// 跳转到分享界面
        } else if (type.endsWith("temple")) {
            // For "temple" links, the value names the target: the VIP area, a flash sale, home, or
            // a payment outcome.
            if (urlString.equals("vip")) {
                //VIP值的获取
                UserInfoBean info = UserPrefs.getUserInfo(getContext());
                if (info != null && info.isVipUser()) {
                    Intent intent = new Intent(getContext(), VipMemberAreaActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.show("您当前不是VIP用户，如何成为vip会员？请联系您的推荐人，感谢您关注！");
                }
            } else if (urlString.equals("time_limited_sales")) {
                startActivity(new Intent(getContext(), SeckillWebViewActivity.class));
            } else if (urlString.equals("homepage")) {
                finish();
            } else if (urlString.equals("mWangyin_pay_success")) {// 网银支付成功
                Toast.makeText(getContext(), "支付成功", Toast.LENGTH_LONG).show();
                // Only the success outcomes set RESULT_OK; the failure outcomes finish with the
                // default cancelled result.
                this.setResult(Activity.RESULT_OK);
                finish();
            } else if (urlString.equals("mWangyin_pay_failure")) {//网银支付失败
                Toast.makeText(getContext(), "支付失败", Toast.LENGTH_LONG).show();
                finish();
            } else if (urlString.equals("kuaiqian_pay_success")) {
                Toast.makeText(getContext(), "支付成功", Toast.LENGTH_LONG).show();
                this.setResult(Activity.RESULT_OK);
                finish();
            } else if (urlString.equals("kuaiqian_pay_failure")) {
                Toast.makeText(getContext(), "支付失败", Toast.LENGTH_LONG).show();
                finish();
            }
        } else if (type.endsWith("product_detail")) {//跳转到详情界面
            Intent intent = new Intent();
            // The value must be a decimal integer, because parseInt throws on anything else.
            intent.putExtra("proId", Integer.parseInt(urlString));
            intent.setClass(getContext(), GoodsDetailsActivity.class);
            startActivityDonotSingleTop(intent);
        } else if (type.endsWith("product_list")) {//跳转到商品列表界面
            Intent intent = new Intent();
            intent.putExtra("objId", Integer.parseInt(urlString));
            intent.setClass(context, HomeTopicActivity.class);
            context.startActivity(intent);
        } else if (type.endsWith("coupon")) {// 获取优惠券
            Intent intent = new Intent();
            Gson gson = new Gson();
            List<BalanceCouponBean> banlances = null;
            try {
                // The value is a JSON list of coupons; null or unparsable JSON closes the screen
                // with no result.
                banlances = gson.fromJson(urlString, new BalanceCouponListType(this).getType());
                if (banlances == null) {
                    finish();
                    return;
                }
            } catch (Exception e) {
                finish();
                return;
            }
            // Copied into an ArrayList so it can go into the intent as a Serializable extra.
            ArrayList<BalanceCouponBean> list = new ArrayList<BalanceCouponBean>();
            for (int i = 0; i < banlances.size(); i++) {
                list.add(banlances.get(i));
            }
            intent.putExtra("coupons", list);
            // Result code 104 hands the coupon list back to the caller.
            getContext().setResult(104, intent);
            getContext().finish();
        } else if (type.endsWith("flagship")) {// 查看旗舰店商品详情
            Intent intent = new Intent();
            intent.putExtra("proId", Integer.valueOf(urlString));
            intent.setClass(getContext(), GoodsDetailsActivity.class);
            startActivityDonotSingleTop(intent);
        } else if (type.endsWith("phoneRecharge")) {// 移动端跳转话费充值页面
            startActivity(new Intent(getContext(), PhoneRechargeActivity.class), false);
        } else if (type.endsWith("coupon/market")) {// 跳转到优惠券商品列表页
            // All four keys must be present, or the link is ignored.
            if (!(loadUrl.contains("ruleId") && loadUrl.contains("discount") && loadUrl.contains("limitPrice") && loadUrl.contains("allCat"))) {
                return;
            }

            // The offsets 7, 11, 9, 7 and 6 are the lengths of "ruleId=", "limitPrice=",
            // "discount=", "allCat=" and "title=". The parameters must come in the order ruleId,
            // discount, limitPrice, allCat, title. For
            // "...ruleId=5&discount=10&limitPrice=100&allCat=0&title=abc" this gives 5, 10, 100, 0
            // and abc. If "&title" is missing, substring throws.
            String ruleId = loadUrl.substring(loadUrl.indexOf("ruleId=") + 7, loadUrl.indexOf("&discount"));
            String limitPrice = loadUrl.substring(loadUrl.indexOf("limitPrice=") + 11, loadUrl.indexOf("&allCat"));
            String discount = loadUrl.substring(loadUrl.indexOf("discount=") + 9, loadUrl.indexOf("&limitPrice"));
            String allCat = loadUrl.substring(loadUrl.indexOf("allCat=") + 7, loadUrl.indexOf("&title"));
            String title = loadUrl.substring(loadUrl.indexOf("title=") + 6);
            try {
                // The title comes URL-encoded in UTF-8.
                title = URLDecoder.decode(title, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // With allCat "0", the list opens with a line reading spend ¥limitPrice and save
            // ¥discount. With "1", an explanation dialog appears. Any other value shows an error
            // toast and closes the screen.
            if ("0".equals(allCat)) {// 分类优惠券
                Intent intent = new Intent(getContext(), CouponGoodsListActivity.class);
                intent.putExtra("ruleId", ruleId);
                intent.putExtra("couponContent", "买满¥" + limitPrice + ",用券立减¥" + discount);
                intent.putExtra("title", title);
                startActivity(intent);
            } else if ("1".equals(allCat)) {// 全品类优惠券
                couponAllCatTip();
            } else {
                Toast.makeText(context, "数据错误！", Toast.LENGTH_SHORT).show();
                finish();
            }

        }
    }

    /**
     * 弹出全品类优惠券对话框提示
     */
    private void couponAllCatTip() {
        // Both buttons use dismiss listeners, and the dialog can't be cancelled with back or by
        // tapping outside it.
        CommonDialog.Builder builder = new CommonDialog.Builder(context);
        builder.setMessage("全品类优惠券可以购买商城所有商品哦！");
        builder.setRightButton("我知道了", new HomeWebviewDismissListener(this));
        builder.setLeftButton("取消", new HomeWebviewDismissListenerAlt(this));
        builder.setCancelable(false);
        builder.create().show();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // On the flagship product list page, a back press closes this screen and reopens the
        // flagship home URL for the logged-in user. Returning true for every back event, down, up
        // or repeat, keeps the base class from acting on it.
        if (memberUrl != null && memberUrl.contains("flag/listProduct.do?")) {// 旗舰店
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                        finish();
                        Intent intent = new Intent(getContext(), HomeWebviewActivity.class);
                        App application = (App) getApplication();
                        if (LoginChecker.isLogin(application, UserPrefs.getUserInfo(getContext()))) {
                            intent.putExtra("clickImageUrl",
                                    Config.getInstance(application).getFlagshipUrl() + UserPrefs.getUserInfo(getContext()).getUserId());
                            startActivity(intent);
                        }
                    }
                    return true;
            }
            return super.dispatchKeyEvent(event);
        } else if (memberUrl != null && memberUrl.contains("flag/appIndex.do?")) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                        finish();
                    }
                    return true;
            }
            return super.dispatchKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * @ClassName LoadUrlTask
     * @Description 异步加载url
     */
    static class LoadUrlTask extends AsyncTask<Object, Void, Object> {

        private final WeakReference<HomeWebviewActivity> activityRef;
        private String url;

        LoadUrlTask(HomeWebviewActivity activity, String url) {
            activityRef = new WeakReference<HomeWebviewActivity>(activity);
            this.url = url;
        }

        @Override
        protected Object doInBackground(Object... params) {
            return computeInBackground((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            loadUrlInView((Void) result);
        }

        protected Void computeInBackground(Void... params) {
            return null;
        }

        protected void loadUrlInView(Void result) {
            HomeWebviewActivity activity = activityRef.get();
            if (activity != null) {
                // tenpay URLs are loaded with a Referer header set to xiechengDomain; all other
                // URLs are loaded plainly.
                if (url.contains("https://wx.tenpay.com")) {
                    Map<String, String> extraHeaders = new HashMap<String, String>();
                    extraHeaders.put("Referer", activity.xiechengDomain);
                    activity.mWebView.loadUrl(url, extraHeaders);
                } else {
                    activity.mWebView.loadUrl(url);
                }
            }
            super.onPostExecute(result);
        }
    }

}
