/*
 * Robolectric tests of the older home screen: building it, letting the home request settle, then
 * tapping its icons, ads, search box and scan button and reading which screen was started next.
 * The server is started before each test but login is left to each test, so the same icons are
 * tried both logged in and logged out. One test puts a home answer and a current timestamp into
 * default shared preferences to show the screen uses a fresh cache instead of the server's answer.
 * The icon helper reads the first icon row only, by the four fixed slot ids.
 */
package com.bellaria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellaria.promotion.activity.HomePromotionActivity;
import com.bellaria.seckill.SeckillActivity;
import com.google.zxing.client.android.CaptureActivity;
import com.veldebex.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import support.AppTest;

/** The older home page: ad slots from the home request or its cache, tap targets, search, QR result, back twice. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	@Before
	public void setUp() {
		// No login here: tests that need an account log in before start, and the logged-out test
		// does not.
		AppTest.startServer();
	}

	private static HomeActivity start() {
		HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// settle lets the home request's answer arrive and fill the icons and ads before any check
		// reads them.
		AppTest.settle();
		return activity;
	}

	/** The icon of the given row slot (0..3) of the first icon row. */
	private static TextView icon(Activity activity, int slot) {
		View row = ((LinearLayout) activity.findViewById(R.id.home_icon_list)).getChildAt(0);
		// The ids name slot positions in the row, not what each icon opens; that comes from the ad
		// in the slot, so slot 0 here opens the orders screen.
		int[] ids = {R.id.home_recharge, R.id.home_hotel, R.id.home_yyg, R.id.home_productlist};
		return (TextView) row.findViewById(ids[slot]);
	}

	private static Intent next(Activity activity) {
		// Takes the next plain start off the shadow's list; null means nothing more was started.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void showsTheAdSlotsOfTheHomeRequestAndOpensTheirTargets() {
		AppTest.login();
		HomeActivity activity = start();
		assertEquals("订单", icon(activity, 0).getText().toString());

		icon(activity, 0).performClick();
		assertEquals(OrderActivity.class.getName(), next(activity).getComponent().getClassName());

		icon(activity, 3).performClick();
		Intent web = next(activity);
		assertEquals(HomeWebviewActivity.class.getName(), web.getComponent().getClassName());
		// For a logged-in user the points page address gets the user id appended as uid.
		assertTrue(web.getStringExtra("clickImageUrl").endsWith("page/points.html?uid=" + AppTest.USER_ID));

		activity.findViewById(R.id.home_seckill_ad).performClick();
		assertEquals(SeckillActivity.class.getName(), next(activity).getComponent().getClassName());

		activity.findViewById(R.id.home_promotion_img).performClick();
		assertEquals(HomePromotionActivity.class.getName(), next(activity).getComponent().getClassName());

		((LinearLayout) activity.findViewById(R.id.home_ad_list)).getChildAt(0).findViewById(R.id.home_ad_image).performClick();
		Intent goods = next(activity);
		assertEquals(GoodsDetailsActivity.class.getName(), goods.getComponent().getClassName());
		// The first ad row's image opens goods 502 under the proId extra.
		assertEquals(502, goods.getIntExtra("proId", 0));
	}

	@Test
	public void theVipIconTurnsAwayAUserWhoIsNotVip() {
		AppTest.login();
		HomeActivity activity = start();
		icon(activity, 1).performClick();
		// A logged-in user who is not VIP gets a toast for the VIP icon and no screen is started.
		assertEquals("您当前不是VIP用户，如何成为vip会员？请联系您的推荐人，感谢您关注！", ShadowToast.getTextOfLatestToast());
		assertEquals(null, next(activity));
	}

	@Test
	public void iconsThatNeedAnAccountAskALoggedOutUserToLogIn() {
		HomeActivity activity = start();
		icon(activity, 1).performClick();
		assertEquals(MemberLoginActivity.class.getName(), next(activity).getComponent().getClassName());

		icon(activity, 2).performClick();
		// Slot 2 sends a logged-out user to the login for result with code 101, while slots 1 and
		// 3 use a plain start.
		ShadowActivity.IntentForResult flagship = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(MemberLoginActivity.class.getName(), flagship.intent.getComponent().getClassName());
		assertEquals(101, flagship.requestCode);
		// A start for result is also recorded among the plain starts, so this drops it there;
		// otherwise the slot 3 check would read the login from slot 2.
		next(activity);

		icon(activity, 3).performClick();
		assertEquals(MemberLoginActivity.class.getName(), next(activity).getComponent().getClassName());
	}

	@Test
	public void aFreshCacheIsShownWithoutAsking() {
		// Keys "Home" and "HomeDate" hold the cached home answer and when it was saved; a current
		// time makes it fresh. The cached answer has one icon, labelled differently from the
		// server's, so seeing its label proves the cache was used.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("Home", "{\"ret\":\"1000\",\"advPlaces\":[{\"placeId\":12,\"advs\":[{\"type\":\"app\",\"target\":\"Attention\",\"sortName\":\"关注\",\"imgUrl\":\"upload/adv/i5.jpg\"}]}]}")
				.putLong("HomeDate", System.currentTimeMillis()).commit();
		HomeActivity activity = start();
		assertEquals("关注", icon(activity, 0).getText().toString());
		// With one icon in the cached answer, the second slot is hidden rather than left empty.
		assertEquals(View.GONE, icon(activity, 1).getVisibility());
	}

	@Test
	public void searchBoxQrCodeAndBackTwice() {
		HomeActivity activity = start();
		activity.findViewById(R.id.search_edit).performClick();
		assertEquals(SearchHistoryActivity.class.getName(), next(activity).getComponent().getClassName());

		activity.findViewById(R.id.search_btn).performClick();
		ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
		assertEquals(100, scan.requestCode);
		// Drops the same scan start from the plain list so the next read sees the goods screen.
		next(activity);
		// The scan result is passed straight to onActivityResult; a product page address ending in
		// 503.html opens goods 503.
		activity.onActivityResult(100, Activity.RESULT_OK, new Intent().putExtra("code", "http://wx.shop.example/wx/product/503.html"));
		Intent goods = next(activity);
		assertEquals(GoodsDetailsActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals(503, goods.getIntExtra("proId", 0));

		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次返回键退回桌面", ShadowToast.getTextOfLatestToast());
		// The first back press only shows a toast and starts nothing.
		assertEquals(null, next(activity));
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// A second back press starts an intent with the home category, which sends the user to the
		// launcher.
		assertTrue(next(activity).hasCategory(Intent.CATEGORY_HOME));
	}
}
