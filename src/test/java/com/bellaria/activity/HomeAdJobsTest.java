package com.bellaria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.bellaria.seckill.SeckillActivity;
import com.bellaria.share.activity.ShareSendActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.minking.imagecycleview.ImageCycleView;
import com.veldebex.activity.R;

import coffee.frame.Config;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;
import support.AppTest;

/** The older home page's carousel, ad rows and flight icon (issue 4, jobs 1-2), and the flight page's pzapp: routes. */
@RunWith(RobolectricTestRunner.class)
public class HomeAdJobsTest {

	@Before
	public void setUp() {
		AppTest.startServer();
	}

	/** Adds ads to a place of the stand-in server's home answer. */
	private static void addAds(int placeId, String json) {
		for (JsonElement place : StandInServer.state().seed.getAsJsonArray("homeAdv")) {
			if (place.getAsJsonObject().get("placeId").getAsInt() == placeId) {
				place.getAsJsonObject().getAsJsonArray("advs").addAll(JsonParser.parseString(json).getAsJsonArray());
			}
		}
	}

	private static HomeActivity start() {
		HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
		AppTest.settle();
		return activity;
	}

	private static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Turns the carousel to the page and taps it. */
	private static void tapPage(Activity activity, int position) {
		ViewPager pager = (ViewPager) ((ImageCycleView) activity.findViewById(R.id.home_view_pager)).getChildAt(0);
		pager.setCurrentItem(position, false);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			if (page.getLeft() == position * pager.getWidth()) {
				page.performClick();
				return;
			}
		}
		throw new AssertionError("no page " + position);
	}

	@Test
	public void carouselPagesOpenGoodsTopicsAndTheInvitationPage() {
		addAds(1, "[{\"type\":\"topic\",\"objId\":12,\"sortName\":\"母婴专场\",\"recommendType\":2},"
				+ "{\"type\":\"web\",\"sortName\":\"首邀有礼\",\"clickImageUrl\":\"page/invite.html\"}]");
		AppTest.login();
		HomeActivity activity = start();

		tapPage(activity, 0);
		Intent goods = next(activity);
		assertEquals(GoodsDetailsActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals(501, goods.getIntExtra("proId", 0));

		tapPage(activity, 1);
		Intent topic = next(activity);
		assertEquals(HomeTopicActivity.class.getName(), topic.getComponent().getClassName());
		assertEquals(12, topic.getIntExtra("objId", 0));
		assertEquals("母婴专场", topic.getStringExtra("title"));
		assertEquals(2, topic.getIntExtra("recommendType", 0));

		tapPage(activity, 2);
		Intent web = next(activity);
		assertEquals(HomeWebviewActivity.class.getName(), web.getComponent().getClassName());
		assertTrue(web.getStringExtra("clickImageUrl").endsWith("page/invite.html?username=" + AppTest.USER));
	}

	@Test
	public void adRowsOpenTopicListsAndWebPagesForALoggedInUserOnly() {
		addAds(11, "[{\"modelName\":\"model_1_3\",\"sortName\":\"精选\",\"advList\":["
				+ "{\"target\":\"productList\",\"objId\":12,\"targetName\":\"母婴\",\"imgUrl\":\"upload/adv/r2.jpg\"},"
				+ "{\"target\":\"topic\",\"clickImageUrl\":\"page/t.html\",\"imgUrl\":\"upload/adv/r3.jpg\"},"
				+ "{\"target\":\"Bonus\",\"clickImageUrl\":\"page/bonus.html?a=1\",\"imgUrl\":\"upload/adv/r4.jpg\"},"
				+ "{\"target\":\"product\",\"objId\":503,\"imgUrl\":\"upload/adv/r5.jpg\"}]}]");
		HomeActivity activity = start();
		View row = ((LinearLayout) activity.findViewById(R.id.home_ad_list)).getChildAt(1);
		row.findViewById(R.id.home_ad_image3).performClick();
		assertEquals(MemberLoginActivity.class.getName(), next(activity).getComponent().getClassName());

		row.findViewById(R.id.home_ad_image1).performClick();
		Intent topic = next(activity);
		assertEquals(HomeTopicActivity.class.getName(), topic.getComponent().getClassName());
		assertEquals(12, topic.getIntExtra("objId", 0));
		assertEquals("母婴", topic.getStringExtra("title"));

		AppTest.login();
		row.findViewById(R.id.home_ad_image2).performClick();
		assertTrue(next(activity).getStringExtra("clickImageUrl").endsWith("page/t.html?username=" + AppTest.USER));
		row.findViewById(R.id.home_ad_image3).performClick();
		Intent bonus = next(activity);
		assertEquals(HomeWebviewActivity.class.getName(), bonus.getComponent().getClassName());
		assertTrue(bonus.getStringExtra("clickImageUrl").endsWith("page/bonus.html?a=1&username=" + AppTest.USER));
	}

	@Test
	public void theFlightIconOpensTheFlightPageWhoseLinksGoToTheirScreens() {
		addAds(12, "[{\"type\":\"app\",\"target\":\"flight\",\"sortName\":\"机票\",\"imgUrl\":\"upload/adv/i6.jpg\"}]");
		HomeActivity activity = start();
		View flightIcon = ((LinearLayout) activity.findViewById(R.id.home_icon_list)).getChildAt(1).findViewById(R.id.home_recharge);
		flightIcon.performClick();
		assertEquals(MemberLoginActivity.class.getName(), next(activity).getComponent().getClassName());

		AppTest.login();
		flightIcon.performClick();
		Intent flight = next(activity);
		assertEquals(FlightWebviewActivity.class.getName(), flight.getComponent().getClassName());
		FlightWebviewActivity page = Robolectric.buildActivity(FlightWebviewActivity.class, flight).setup().get();
		WebView webView = (WebView) page.findViewById(R.id.webview);
		assertEquals(Config.getInstance().getXIECHENG_URL() + AppTest.USER_ID, shadowOf(webView).getLastLoadedUrl());

		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "pzapp:temple=time_limited_sales");
		assertEquals(SeckillActivity.class.getName(), next(page).getComponent().getClassName());

		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "pzapp:bonus=http://127.0.0.1:18080/bonus/1.html");
		Intent share = next(page);
		assertEquals(ShareSendActivity.class.getName(), share.getComponent().getClassName());
		assertEquals("4", share.getStringExtra("type"));
		assertEquals("http://127.0.0.1:18080/bonus/1.html", share.getStringExtra("shareUrl"));

		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "pzapp:flagship=503");
		assertEquals(503, next(page).getIntExtra("proId", 0));

		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "pzapp:temple=homepage");
		assertTrue(page.isFinishing());
	}
}
