/*
 * Robolectric tests of the home screen's carousel, ad rows and icon rows, and of screens reached
 * from them: the flight web page, the scratch card and its prize records, check-in, the VIP area
 * and recharge. Most tests shape the server's home answer by appending ads to an ad place in the
 * seed before start, since the screen builds these views from the answer it gets when it starts. A
 * tap is then checked through the next started intent, and often that intent builds the next
 * screen to follow the chain further. Some tests log in halfway to show the same view chooses its
 * target by login state at tap time.
 */
package com.bellaria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
import com.google.gson.JsonArray;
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

/** The older home page's carousel, ad rows and flight icon, and the flight page's pzapp: routes. */
@RunWith(RobolectricTestRunner.class)
public class HomeAdJobsTest {

	@Before
	public void setUp() {
		// Only the server is started; each test logs in where it needs to.
		AppTest.startServer();
	}

	/** Adds ads to a place of the stand-in server's home answer. */
	private static void addAds(int placeId, String json) {
		// The new ads go after the ones the place already has, so their positions follow the
		// seeded ads; a place id not in the seed adds nothing. This must run before start, as the
		// screen reads the answer only then.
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
		// The carousel's first child is its ViewPager.
		ViewPager pager = (ViewPager) ((ImageCycleView) activity.findViewById(R.id.home_view_pager)).getChildAt(0);
		pager.setCurrentItem(position, false);
		// Moving without smooth scroll and then idling the main looper for 100 ms lets the pager
		// lay out the new page before it is looked for.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			// Pages sit side by side, so the page at a position starts at position times the pager
			// width: with width 480, position 2 starts at 960. Only pages the pager has laid out
			// are children, which is why the item is set first.
			if (page.getLeft() == position * pager.getWidth()) {
				page.performClick();
				return;
			}
		}
		throw new AssertionError("no page " + position);
	}

	@Test
	public void carouselPagesOpenGoodsTopicsAndTheInvitationPage() {
		// Place 1 already holds one ad, for goods 501, so these two land at positions 1 and 2 of
		// the carousel.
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
		// The invitation page gets the user name appended as username for a logged-in user.
		assertTrue(web.getStringExtra("clickImageUrl").endsWith("page/invite.html?username=" + AppTest.USER));
	}

	@Test
	public void theInvitationPageSendsALoggedOutUserToTheLoginOnly() {
		addAds(1, "[{\"type\":\"web\",\"sortName\":\"首邀有礼\",\"clickImageUrl\":\"page/invite.html\"}]");
		HomeActivity activity = start();
		// Drops whatever start recorded so that the tap's start is read first.
		shadowOf(activity).clearNextStartedActivities();
		tapPage(activity, 1);
		assertEquals(MemberLoginActivity.class.getName(), next(activity).getComponent().getClassName());
		// The login is the only start: the invitation page is not opened behind it.
		assertNull(next(activity));
	}

	@Test
	public void anEmptyPromotionPlaceHidesThePromotion() {
		for (JsonElement place : StandInServer.state().seed.getAsJsonArray("homeAdv")) {
			if (place.getAsJsonObject().get("placeId").getAsInt() == 9) {
				// Emptying place 9 removes every promotion ad from the answer.
				place.getAsJsonObject().add("advs", new JsonArray());
			}
		}
		HomeActivity activity = start();
		assertEquals(View.GONE, activity.findViewById(R.id.home_promotion).getVisibility());
	}

	@Test
	public void adRowsOpenTopicListsAndWebPagesForALoggedInUserOnly() {
		// Place 11 already holds one row, so this one becomes row 1; its four ads fill image1 to
		// image4 in order, so image1 is the product list, image2 the topic page and image3 the
		// bonus page.
		addAds(11, "[{\"modelName\":\"model_1_3\",\"sortName\":\"精选\",\"advList\":["
				+ "{\"target\":\"productList\",\"objId\":12,\"targetName\":\"母婴\",\"imgUrl\":\"upload/adv/r2.jpg\"},"
				+ "{\"target\":\"topic\",\"clickImageUrl\":\"page/t.html\",\"imgUrl\":\"upload/adv/r3.jpg\"},"
				+ "{\"target\":\"Bonus\",\"clickImageUrl\":\"page/bonus.html?a=1\",\"imgUrl\":\"upload/adv/r4.jpg\"},"
				+ "{\"target\":\"product\",\"objId\":503,\"imgUrl\":\"upload/adv/r5.jpg\"}]}]");
		HomeActivity activity = start();
		View row = ((LinearLayout) activity.findViewById(R.id.home_ad_list)).getChildAt(1);
		row.findViewById(R.id.home_ad_image3).performClick();
		// The bonus page needs an account, so a logged-out tap opens the login.
		assertEquals(MemberLoginActivity.class.getName(), next(activity).getComponent().getClassName());

		// The product list target opens a topic list without login, with its id and target name.
		row.findViewById(R.id.home_ad_image1).performClick();
		Intent topic = next(activity);
		assertEquals(HomeTopicActivity.class.getName(), topic.getComponent().getClassName());
		assertEquals(12, topic.getIntExtra("objId", 0));
		assertEquals("母婴", topic.getStringExtra("title"));

		// The login comes after the rows were built, and the same row view is tapped again, so the
		// login state is read at tap time.
		AppTest.login();
		row.findViewById(R.id.home_ad_image2).performClick();
		assertTrue(next(activity).getStringExtra("clickImageUrl").endsWith("page/t.html?username=" + AppTest.USER));
		row.findViewById(R.id.home_ad_image3).performClick();
		Intent bonus = next(activity);
		assertEquals(HomeWebviewActivity.class.getName(), bonus.getComponent().getClassName());
		// The bonus address already has a query, so the user name is appended with an ampersand
		// rather than a question mark.
		assertTrue(bonus.getStringExtra("clickImageUrl").endsWith("page/bonus.html?a=1&username=" + AppTest.USER));
	}

	@Test
	public void theFlightIconOpensTheFlightPageWhoseLinksGoToTheirScreens() {
		addAds(12, "[{\"type\":\"app\",\"target\":\"flight\",\"sortName\":\"机票\",\"imgUrl\":\"upload/adv/i6.jpg\"}]");
		HomeActivity activity = start();
		// The appended flight icon lands first in the second icon row, in the slot with the
		// recharge id.
		View flightIcon = ((LinearLayout) activity.findViewById(R.id.home_icon_list)).getChildAt(1).findViewById(R.id.home_recharge);
		flightIcon.performClick();
		assertEquals(MemberLoginActivity.class.getName(), next(activity).getComponent().getClassName());

		AppTest.login();
		flightIcon.performClick();
		Intent flight = next(activity);
		assertEquals(FlightWebviewActivity.class.getName(), flight.getComponent().getClassName());
		FlightWebviewActivity page = Robolectric.buildActivity(FlightWebviewActivity.class, flight).setup().get();
		WebView webView = (WebView) page.findViewById(R.id.webview);
		// The flight page loads the configured flight address followed by the user id.
		assertEquals(Config.getInstance().getXIECHENG_URL() + AppTest.USER_ID, shadowOf(webView).getLastLoadedUrl());

		// The web view client is called directly with the app's pzapp links, as the page would
		// when one is followed.
		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "pzapp:temple=time_limited_sales");
		assertEquals(SeckillActivity.class.getName(), next(page).getComponent().getClassName());

		// A bonus link opens the share screen as a type "4" share, with the address after the
		// equals sign as shareUrl.
		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "pzapp:bonus=http://127.0.0.1:18080/bonus/1.html");
		Intent share = next(page);
		assertEquals(ShareSendActivity.class.getName(), share.getComponent().getClassName());
		assertEquals("4", share.getStringExtra("type"));
		assertEquals("http://127.0.0.1:18080/bonus/1.html", share.getStringExtra("shareUrl"));

		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "pzapp:flagship=503");
		// A flagship link opens the goods whose id follows the equals sign.
		assertEquals(503, next(page).getIntExtra("proId", 0));

		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "pzapp:temple=homepage");
		// The homepage link closes the flight page instead of starting a screen.
		assertTrue(page.isFinishing());
	}

	@Test
	public void theScratchBannerOpensTheCardAndEachScratchTakesPointsForAPrize() {
		// Place 8 is not in the seed, so it is added as a whole new place holding the scratch
		// banner.
		StandInServer.state().seed.getAsJsonArray("homeAdv").add(JsonParser.parseString(
				"{\"placeId\":8,\"advs\":[{\"sortName\":\"刮刮乐\",\"imgUrl\":\"upload/adv/g1.jpg\"}]}"));
		AppTest.login();
		HomeActivity home = start();
		home.findViewById(R.id.home_guagua).performClick();
		Intent intent = next(home);
		assertEquals(HomeGuaGuaActivity.class.getName(), intent.getComponent().getClassName());
		HomeGuaGuaActivity card = Robolectric.buildActivity(HomeGuaGuaActivity.class, intent).setup().get();
		AppTest.settle();
		// The card starts with 200 points from the server.
		assertEquals("剩余积分：200", ((android.widget.TextView) card.findViewById(R.id.guagua_user_points)).getText().toString());
		assertEquals("1.10元优惠券\n2.保湿面霜\n3.谢谢参与\n", ((android.widget.TextView) card.findViewById(R.id.guagua_tips1)).getText().toString());
		android.widget.Button scratch = (android.widget.Button) card.findViewById(R.id.gua_button);
		scratch.performClick();
		AppTest.settle();
		assertEquals("恭喜您!获得:10元优惠券", ((android.widget.TextView) card.findViewById(R.id.gua_result)).getText().toString());
		// After a scratch the scratch layer shows and the button switches to offer another try.
		assertEquals(View.VISIBLE, card.findViewById(R.id.gua_shave).getVisibility());
		assertEquals("再来一次", scratch.getText().toString());
		scratch.performClick();
		AppTest.settle();
		assertEquals("恭喜您!获得:保湿面霜", ((android.widget.TextView) card.findViewById(R.id.gua_result)).getText().toString());
		// Two scratches took 20 points, 10 each: 200 less 20 leaves 180.
		assertEquals("180", AppTest.user().balances.get("points").getAsString());
		// Too few points: the server's refusal is shown and the last prize stays.
		AppTest.user().balances.addProperty("points", "5");
		scratch.performClick();
		AppTest.settle();
		assertEquals("积分不足", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		assertEquals("恭喜您!获得:保湿面霜", ((android.widget.TextView) card.findViewById(R.id.gua_result)).getText().toString());
		// The prize records: the goods won waits for an address.
		card.findViewById(R.id.title_right_text).performClick();
		Intent records = next(card);
		assertEquals(HomeGuaguaAwardActivity.class.getName(), records.getComponent().getClassName());
		HomeGuaguaAwardActivity awards = Robolectric.buildActivity(HomeGuaguaAwardActivity.class, records).setup().get();
		AppTest.settle();
		android.widget.ListView list = awards.mPhysicalListView.getListView();
		View row = awards.mPhysicalAdapter.getView(0, null, list);
		// The goods prize is the only physical prize and the coupon the only virtual one, so each
		// list holds one row.
		assertEquals(1, awards.mPhysicalAdapter.getCount());
		assertEquals("保湿面霜", ((android.widget.TextView) row.findViewById(R.id.guagua_member_win_title)).getText().toString());
		assertEquals("恭喜您获得本期商品，点击选择收货地址", ((android.widget.TextView) row.findViewById(R.id.guagua_member_win_state)).getText().toString());
		assertEquals(1, awards.mVircualAdapter.getCount());
	}

	@Test
	public void theCheckInPageSignsInOnceADay() {
		// Nothing in the program starts this page: it runs from its own intent.
		AppTest.login();
		// Built with no intent extras; the page asks the server on its own after settle.
		HomeCheckInActivity page = Robolectric.buildActivity(HomeCheckInActivity.class).setup().get();
		AppTest.settle();
		android.widget.Button button = (android.widget.Button) page.findViewById(R.id.checkin_btn);
		assertEquals("每天签到一次，每次获得5名望值", ((android.widget.TextView) page.findViewById(R.id.checkin_tips)).getText().toString());
		button.performClick();
		AppTest.settle();
		assertEquals("签到成功，获得5名望值", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		assertEquals("今天已签到", button.getText().toString());
		// The continuous-day count is 1 after the first sign-in.
		assertEquals("1", ((android.widget.TextView) page.findViewById(R.id.checkin_continuous_days)).getText().toString());
		assertEquals("你总共签到1天, 获得5名望值", ((android.widget.TextView) page.findViewById(R.id.checkin_total)).getText().toString());
		// The server adds the sign-in's fame to the account, which now reads 125.
		assertEquals("125", AppTest.account().get("userFame").getAsString());
	}

	@Test
	public void theVipIconOpensTheVipAreaWhoseBannerOpensItsTarget() {
		// The area's pages open what the ad's target names: the banner ad points at its goods.
		for (JsonElement place : StandInServer.state().seed.getAsJsonArray("homeAdv")) {
			if (place.getAsJsonObject().get("placeId").getAsInt() == 1) {
				// Only the first ad of place 1, the banner ad, gets the product target.
				place.getAsJsonObject().getAsJsonArray("advs").get(0).getAsJsonObject().addProperty("target", "product");
			}
		}
		AppTest.login();
		// Saving user info with vipUser true after the login makes this user VIP, so the VIP icon
		// opens the area instead of a toast.
		com.bellaria.user.UserPrefs.saveUserInfo(org.robolectric.RuntimeEnvironment.getApplication(), com.util.json.JsonParser2.parseObject(
				"{\"userId\":\"" + AppTest.USER_ID + "\",\"userName\":\"" + AppTest.USER + "\",\"userLevelId\":\"1\",\"vipUser\":true}",
				com.bellaria.bean.UserInfoBean.class));
		HomeActivity home = start();
		((LinearLayout) home.findViewById(R.id.home_icon_list)).getChildAt(0).findViewById(R.id.home_hotel).performClick();
		Intent intent = next(home);
		assertEquals(VipMemberAreaActivity.class.getName(), intent.getComponent().getClassName());
		VipMemberAreaActivity area = Robolectric.buildActivity(VipMemberAreaActivity.class, intent).setup().get();
		AppTest.settle();
		com.bellaria.view.ViewPagerExt banner = (com.bellaria.view.ViewPagerExt) area.findViewById(R.id.home_view_pager);
		// The banner place of the home answer holds one ad, for goods 501.
		assertEquals(1, banner.getPageCount());
		// Page 0 is the banner's only page.
		banner.getChildAt(0).performClick();
		Intent goods = next(area);
		assertEquals(GoodsDetailsActivity.class.getName(), goods.getComponent().getClassName());
		// The goods id goes under a key the code left blank.
		assertEquals(501, goods.getIntExtra("", 0));
	}

	@Test
	public void theRechargeIconOpensRechargeAndTheHotelIconAsksALoggedOutUserToLogIn() {
		// Two icons are appended to place 12; they land in the second row in the recharge and
		// hotel slots, in that order.
		addAds(12, "[{\"type\":\"app\",\"target\":\"Recharge\",\"sortName\":\"充值\",\"imgUrl\":\"upload/adv/i7.jpg\"},"
				+ "{\"type\":\"app\",\"target\":\"Hotel\",\"sortName\":\"酒店\",\"imgUrl\":\"upload/adv/i8.jpg\"}]");
		HomeActivity activity = start();
		View row = ((LinearLayout) activity.findViewById(R.id.home_icon_list)).getChildAt(1);
		row.findViewById(R.id.home_recharge).performClick();
		// Recharge opens without an account.
		assertEquals(PhoneRechargeActivity.class.getName(), next(activity).getComponent().getClassName());
		row.findViewById(R.id.home_hotel).performClick();
		// The hotel icon needs an account, so a logged-out tap opens the login; after login the
		// same tap opens the hotel search.
		assertEquals(MemberLoginActivity.class.getName(), next(activity).getComponent().getClassName());
		AppTest.login();
		row.findViewById(R.id.home_hotel).performClick();
		assertEquals(com.bellaria.hotel.activity.HotelSearchActivity.class.getName(), next(activity).getComponent().getClassName());
	}

	@Test
	public void aPrizeWonGoesToTheAddressPicked() {
		server.State.User user = AppTest.user();
		// One physical prize not yet sent, status false, and one address with id 7 are put into
		// the user's data before the screen loads.
		user.account.add("awards", JsonParser.parseString("[{\"historyId\":3,\"objId\":501,\"title\":\"保湿面霜\",\"time\":\"2026-12-01\",\"prizeType\":\"1\",\"status\":false}]"));
		user.addresses.add(JsonParser.parseString("{\"id\":7,\"acceptName\":\"张三\",\"mobilePhone\":\"13800000009\",\"province\":\"北京\",\"city\":\"北京市\",\"area\":\"东城区\",\"address\":\"一号\"}"));
		AppTest.login();
		HomeGuaguaAwardActivity awards = Robolectric.buildActivity(HomeGuaguaAwardActivity.class).setup().get();
		AppTest.settle();
		android.widget.ListView list = awards.mPhysicalListView.getListView();
		// Tapping the state line of an unsent prize opens the address manager for result.
		awards.mPhysicalAdapter.getView(0, null, list).findViewById(R.id.guagua_member_win_state).performClick();
		org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(awards).getNextStartedActivityForResult();
		assertEquals(com.bellaria.address.activity.AddressMangerActivity.class.getName(), pick.intent.getComponent().getClassName());
		// Only the id is set on the bean passed back; the consignee shown afterwards comes from
		// the server's address 7.
		com.bellaria.bean.AddressListBean.AddressBean address = new com.bellaria.bean.AddressListBean.AddressBean();
		address.id = 7;
		// location is copied back from the request intent, which tells the screen which prize row
		// the address is for.
		awards.onActivityResult(pick.requestCode, Activity.RESULT_OK, new Intent().putExtra("address", address).putExtra("location", pick.intent.getIntExtra("location", -1)));
		AppTest.settle();
		assertEquals("配送地址发送成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		// Once the address is sent, the server marks the prize's status true.
		assertTrue(user.account.getAsJsonArray("awards").get(0).getAsJsonObject().get("status").getAsBoolean());
		View row = awards.mPhysicalAdapter.getView(0, null, list);
		// The rebuilt row shows the consignee of the chosen address.
		assertEquals("收货人：张三", ((android.widget.TextView) row.findViewById(R.id.guagua_member_win_consignee)).getText().toString());
	}
}
