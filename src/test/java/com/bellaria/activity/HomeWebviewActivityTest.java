package com.bellaria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bellaria.view.CommonDialog;
import com.veldebex.activity.R;

import coffee.frame.Config;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import support.AppTest;

/** The web page screen: the page it is given, and the pzapp: links of the page routed to screens. */
@RunWith(RobolectricTestRunner.class)
public class HomeWebviewActivityTest {

	/**
	 * Set fresh in setUp for each test; every helper reads its web view and the intents it
	 * started.
	 */
	private HomeWebviewActivity activity;

	@Before
	public void setUp() {
		AppTest.startServer();
		AppTest.login();
		String page = Config.getInstance().getDOMAIN() + "page/topic.html";
		activity = Robolectric.buildActivity(HomeWebviewActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeWebviewActivity.class)
				.putExtra("title", "专题").putExtra("clickImageUrl", page)).setup().get();
		assertEquals(page, shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	/** Follows a link of the page the way the web view does. */
	private void tap(String url) {
		WebView webView = (WebView) activity.findViewById(R.id.webview);
		WebViewClient client = shadowOf(webView).getWebViewClient();
		// A true return means the client consumed the link, so the outcome checked afterwards
		// comes from the activity's own routing rather than from the web view loading the URL.
		assertTrue(client.shouldOverrideUrlLoading(webView, url));
	}

	private Intent next() {
		// Robolectric removes and returns the oldest intent started, so intents are read in the
		// order the taps made them; null means nothing was started.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void routesTheLinksOfThePageToTheirScreens() {
		tap("pzapp:product_detail=501");
		Intent goods = next();
		assertEquals(GoodsDetailsActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals(501, goods.getIntExtra("proId", 0));

		tap("pzapp:product_list=12");
		Intent topic = next();
		assertEquals(HomeTopicActivity.class.getName(), topic.getComponent().getClassName());
		assertEquals(12, topic.getIntExtra("objId", 0));

		tap("pzapp:phoneRecharge=1");
		assertEquals(PhoneRechargeActivity.class.getName(), next().getComponent().getClassName());

		tap("pzapp:temple=vip");
		assertEquals("您当前不是VIP用户，如何成为vip会员？请联系您的推荐人，感谢您关注！", ShadowToast.getTextOfLatestToast());

		tap("pzapp:temple=mWangyin_pay_success");
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		// A payment-success link sets RESULT_OK and finishes the activity, which is why this tap
		// is placed last in the sequence.
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aCouponLinkHandsTheCouponsBackWithResult104() {
		// The JSON array after "coupon=" has two elements; it comes back as a list of size 2 under
		// "coupons", with result code 104.
		tap("pzapp:coupon=[{},{}]");
		assertEquals(104, shadowOf(activity).getResultCode());
		assertEquals(2, ((ArrayList<?>) shadowOf(activity).getResultIntent().getSerializableExtra("coupons")).size());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aCouponMarketLinkOpensTheGoodsOfACategoryCouponOrTellsOfAnAllGoodsOne() {
		// allCat=0 opens the coupon goods list. couponContent is built from limitPrice 99 and
		// discount 10, and the percent-encoded title arrives decoded.
		tap("pzapp:coupon/market=go?ruleId=31&discount=10&limitPrice=99&allCat=0&title=%E7%BE%8E%E5%A6%86");
		Intent goods = next();
		assertEquals(CouponGoodsListActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals("31", goods.getStringExtra("ruleId"));
		assertEquals("买满¥99,用券立减¥10", goods.getStringExtra("couponContent"));
		assertEquals("美妆", goods.getStringExtra("title"));

		// With allCat=1 nothing is started; a CommonDialog is shown instead.
		tap("pzapp:coupon/market=go?ruleId=32&discount=5&limitPrice=50&allCat=1&title=x");
		assertEquals(null, next());
		assertTrue(ShadowDialog.getLatestDialog() instanceof CommonDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		// Without allCat or a title, nothing starts and the activity stays open.
		tap("pzapp:coupon/market=go?ruleId=33&discount=5&limitPrice=50");
		assertEquals(null, next());
		assertTrue(!activity.isFinishing());
	}

	@Test
	public void externalPaySchemesGoToTheWalletAppsOrAskForWeChat() {
		tap("weixin://wap/pay?prepayid=wx1");
		Intent weixin = next();
		assertEquals(Intent.ACTION_VIEW, weixin.getAction());
		assertEquals("weixin://wap/pay?prepayid=wx1", weixin.getDataString());
		tap("alipays://platformapi/startApp?appId=20000067");
		Intent alipay = next();
		assertEquals("alipays://platformapi/startApp?appId=20000067", alipay.getDataString());
		assertTrue(alipay.hasCategory(Intent.CATEGORY_BROWSABLE));
		assertEquals(null, alipay.getComponent());
		// No WeChat on the phone: the page asks for it.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		tap("weixin://wap/pay?prepayid=wx2");
		assertEquals("请安装微信最新版！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}
}
