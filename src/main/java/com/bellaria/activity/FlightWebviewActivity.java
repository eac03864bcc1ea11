/*
 * Shows the web page named by the clickImageUrl extra and turns special links reported by the page
 * into native actions. afterLoadSetTitle receives the page title, and afterLoadShare receives
 * strings of the form pzapp:key=value and dispatches on the ending of the key. These actions share
 * a red packet, open product, topic, VIP, flash sale or recharge screens, or close the screen with
 * a payment or coupon result. The title bar's back button steps back through page history before
 * closing. dispatchKeyEvent changes the hardware back key on two flagship pages.
 */
package com.bellaria.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import coffee.frame.Config;

import com.google.gson.Gson;
import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseWebViewActivity;
import com.bellaria.activity.bean.BalanceCouponBean;
import com.bellaria.user.LoginManager;
import com.bellaria.bean.UserInfoBean;
import com.bellaria.seckill.SeckillActivity;
import com.bellaria.share.activity.ShareSendActivity;
import com.util.framework.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class FlightWebviewActivity extends BaseWebViewActivity {

    /**
     * Title from the intent. When it is null, afterLoadSetTitle replaces the empty title with the
     * page's own title.
     */
    private String title;
    /**
     * Address loaded into the WebView, handed over through getUrl.
     */
    private String clickImageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate because Android rejects window features once content has
        // been added.
        requestWindowFeature(Window.FEATURE_PROGRESS);
        if (getIntent() != null) {
            title = getIntent().getStringExtra("title");
            clickImageUrl = getIntent().getStringExtra("clickImageUrl");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViewById() {
        setContentView(R.layout.flight_webview);
        mWebView = (WebView) findViewById(R.id.webview);

        WebSettings settings = mWebView.getSettings();

        super.findViewById();

        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(false);

        setTitle(new TitleButton(1,
                R.drawable.title_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back through the WebView's history first. Only when no history is left
                // does it report RESULT_CANCELED to the caller and leave.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    getContext().setResult(Activity.RESULT_CANCELED);
                    FlightWebviewActivity.this.onBackPressed();
                }
            }
        }), new TitleButton(title == null?"":title),
                new TitleButton(""));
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
    protected void afterLoadSetTitle(String title) {
        // Runs only when no title extra was given, so a passed title is never replaced by the page
        // title. The back button is rebuilt with the same behaviour.
        if (this.title == null){
            setTitle(new TitleButton(1,
                    R.drawable.title_back, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                    } else {
                        getContext().setResult(Activity.RESULT_CANCELED);
                        FlightWebviewActivity.this.onBackPressed();
                    }
                }
            }),new TitleButton(title),
                    new TitleButton(""));
        }
    }

    @Override
    protected void afterLoadShare(String result) {
        // The key is the text between "pzapp:" and the first "=", and the value is everything
        // after that "=". For example, "pzapp:temple=vip" gives key "temple" and value "vip". Keys
        // are matched by their ending, so a key may carry extra text before the action name.
        final String key = result.substring(result.indexOf("pzapp:") + 6, result.indexOf("="));
        final String value = result.substring(result.indexOf("=") + 1, result.length());

        // Shares a red packet with share type "4". The value is the link, used in the title, in
        // the content and as the share url.
        if (key.endsWith("bonus")) {
            Intent it = new Intent();
            it.putExtra(
                    "title",
                    "我有钱，我任性，我发红包你来抢！抢！抢吧！【链接："
                            + value + "】");
            it.putExtra("imageUrl",
                    "http://www.shop.example/mini/redPackage/images/share_logo.png"); // 图片地址
            it.putExtra("content",
                    "我有钱，我任性，我发红包你来抢！抢！抢吧！【链接："
                            + value + "】");
            it.putExtra("shareUrl", value); // 跳转地址
            it.putExtra("type", "4"); // 红包
            it.putExtra("id", ""); // 数据ID
            it.setClass(getContext(),
                    ShareSendActivity.class);
            startActivity(it);

        } else if (key.endsWith("temple")) {
            // Each temple value names a native destination, and a value not listed here does
            // nothing.
            if (value.equals("vip")) {
                // 跳转我的会员
                UserInfoBean user = LoginManager.getInstance().getUserInfo();
                // The VIP area opens only for a logged-in VIP user, and anyone else gets a toast.
                if (user != null && user.isVipUser()) {
                    Intent intent = new Intent(getContext(),
                            VipMemberAreaActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil
                            .show("您当前不是VIP用户，如何成为vip会员？请联系您的推荐人，感谢您关注！");
                }
            } else if (value.equals("time_limited_sales")) {
                // 跳转限时抢购
                Intent intent = new Intent(getContext(),
                        SeckillActivity.class);
                startActivity(intent);
            } else if (value.equals("homepage")) {
                // 返回主页
                finish();
            } else if (value.equals("mWangyin_pay_success")) {
                // 网银支付成功 
                Toast.makeText(getContext(), "支付成功", Toast.LENGTH_LONG).show();
                // Both payment-success values set RESULT_OK before finishing. The failures finish
                // without setting a result, so the caller sees the activity's default of
                // RESULT_CANCELED unless one was set earlier.
                setResult(Activity.RESULT_OK);
                finish();
            } else if (value.equals("mWangyin_pay_failure")) {
                // 网银支付失败
                Toast.makeText(getContext(), "支付失败", Toast.LENGTH_LONG).show();
                finish();
            } else if (value.equals("kuaiqian_pay_success")) {
                // 快钱支付成功
                Toast.makeText(getContext(), "支付成功", Toast.LENGTH_LONG).show();
                setResult(Activity.RESULT_OK);
                finish();
            } else if (value.equals("kuaiqian_pay_failure")) {
                // 快钱支付失败
                Toast.makeText(getContext(), "支付失败", Toast.LENGTH_LONG).show();
                finish();
            }
        } else if (key.endsWith("product_detail")) {
            Intent intent = new Intent();
            // The value must be a whole number, because Integer.parseInt throws on anything else.
            intent.putExtra("proId", Integer.parseInt(value));
            intent.setClass(getContext(),
                    GoodsDetailsActivity.class);
            startActivity(intent);
        } else if (key.endsWith("product_list")) {
            Intent i = new Intent();
            i.putExtra("objId", Integer.parseInt(value));
            // Opens the topic screen through the context field, with the value as its numeric id.
            i.setClass(context, HomeTopicActivity.class);
            context.startActivity(i);
        } else if (key.endsWith("coupon")) {
            Intent intent = new Intent();
            Gson gson = new Gson();
            List<BalanceCouponBean> list;
            // The value is a JSON list of coupons. If it cannot be parsed, the page closes with no
            // coupon result.
            try {
                list = gson.fromJson(value,
                        new BalanceCouponListType(this)
                                .getType());
            } catch (Exception e) {
                finish();
                return;
            }
            // The coupons are copied into an ArrayList because putExtra needs a Serializable type.
            // The null check in the loop turns a null parse result into an empty list.
            ArrayList<BalanceCouponBean> coupons = new ArrayList<BalanceCouponBean>();
            for (int i = 0; list != null && i < list.size(); i++) {
                BalanceCouponBean bean = list.get(i);
                coupons.add(bean);
            }
            intent.putExtra("coupons", coupons);
            // Result code 104 with the coupons extra hands the chosen coupons back to the caller,
            // and this screen then closes.
            getContext().setResult(104, intent);
            getContext().finish();
        } else if (key.endsWith("flagship")) {
            Intent intent = new Intent();
            // Flagship links also open the product detail, with the value as the product id.
            intent.putExtra("proId",  Integer.valueOf(value));
            intent.setClass(getContext(), GoodsDetailsActivity.class);
            startActivity(intent);
        } else if (key.endsWith("phoneRecharge")) {
            Intent it = new Intent(getContext(),
                    PhoneRechargeActivity.class);
            startActivity(it, false);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // On the flagship product-list page, the first press of back closes this screen and opens
        // a new one at the flagship url with the user's id appended. Every back event, including
        // the release and repeats, is consumed, so the page never handles it.
        if (memberUrl != null && memberUrl.contains("flag/listProduct.do?")) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                        finish();
                        Intent intent = new Intent(getContext(), FlightWebviewActivity.class);
                        intent.putExtra("clickImageUrl", Config.getInstance().getFlagshipUrl() + LoginManager.getInstance().getUserInfo().getUserId());
                        startActivity(intent);
                    }
                    return true;
                default:
                    break;
            }
            return super.dispatchKeyEvent(event);
        } else if (memberUrl != null && memberUrl.contains("flag/appIndex.do?")) { // 跳转商城首页直接关闭当前页面
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    // Only the first down event finishes the screen, and the other back events are
                    // still consumed by the return below.
                    if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                        finish();
                    }
                    return true;
                default:
                    break;
            }
            return super.dispatchKeyEvent(event);
        }
        // Any other page, and every key other than back, gets the normal key handling.
        return super.dispatchKeyEvent(event);
    }
}
