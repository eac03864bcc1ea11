/*
 * Tests the home tab as the launcher shows it, under Robolectric against StandInServer. It covers
 * the column tabs and goods grid, a column error, the search and category entries, QR scanning
 * through the permission screen and the scanner, and sharing. Scan results are fed back by hand
 * with receiveResult, and each started intent is checked by its component and extras. Most tests
 * start logged out, and login is added where a path needs it.
 */
package com.bellaria.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.AppTest.launch;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.GridView;

import com.bellaria.activity.CategoryWebViewActivity;
import com.bellaria.activity.GoodsDetailsActivity;
import com.bellaria.activity.MainActivityGroup;
import com.bellaria.activity.MemberLoginActivity;
import com.bellaria.activity.PermissionActivity;
import com.bellaria.activity.SearchHistoryActivity;
import com.bellaria.share.activity.ShareSendActivity;
import com.google.zxing.client.android.CaptureActivity;
import com.veldebex.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;
import support.AppTest;

/** The home tab as the launcher shows it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class NewHomeFragmentTest {

	@Before
	public void setUp() {
		// No login here, so launch() shows home to a logged-out user unless a test logs in first.
		AppTest.startServer();
	}

	private static String next(Activity activity) {
		// Consumes the next started activity and returns its class name; this fails if nothing was
		// started.
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void homeShowsTheColumnsAndTheFirstColumnsGoods() {
		MainActivityGroup main = launch();
		TabLayout tabs = (TabLayout) main.findViewById(R.id.fragment_home_tablayout);
		assertEquals(3, tabs.getTabCount());
		assertEquals("精选", tabs.getTabAt(0).getText().toString());
		assertEquals("美妆", tabs.getTabAt(1).getText().toString());
		GridView goods = (GridView) main.findViewById(R.id.fragment_home_content_goods);
		// The first column's goods fill the grid with two items, and position 1 opens goods 502.
		assertEquals(2, goods.getAdapter().getCount());

		goods.performItemClick(null, 1, 0);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(GoodsDetailsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("upload/goods/502.jpg", next.getStringExtra("imgUrl"));
	}

	@Test
	public void columnErrorShowsTheServersMessage() {
		// The first column's id in the server seed is changed to 9999 before launch, so the column
		// request fails and the toast shows the server's message.
		StandInServer.state().seed.getAsJsonArray("homeColumns").get(0).getAsJsonObject()
				.addProperty("columnId", 9999);
		launch();
		assertEquals("栏目不存在", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void searchBoxAndCategoryOpenTheirScreens() {
		MainActivityGroup main = launch();
		main.findViewById(R.id.fragment_home_search_layout).performClick();
		assertEquals(SearchHistoryActivity.class.getName(), next(main));
		// Each next() call consumes one start, so the two entries are checked in the order tapped.
		main.findViewById(R.id.fragment_home_image_category).performClick();
		assertEquals(CategoryWebViewActivity.class.getName(), next(main));
	}

	@Test
	public void scannedGoodsCodeOpensTheGoods() {
		MainActivityGroup main = launch();
		main.findViewById(R.id.fragment_home_image_qrcode).performClick();
		ShadowActivity.IntentForResult permission = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(PermissionActivity.class.getName(), permission.intent.getComponent().getClassName());
		// The scan button first starts the permission screen for a result with request code 102.
		assertEquals(102, permission.requestCode);
		// Delivering result code 102 with no data lets the home start the scanner.
		shadowOf(main).receiveResult(permission.intent, 102, null);

		ShadowActivity.IntentForResult scanner = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(CaptureActivity.class.getName(), scanner.intent.getComponent().getClassName());
		shadowOf(main).receiveResult(scanner.intent, Activity.RESULT_OK,
				new Intent().putExtra("code", "http://wx.shop.example/wx/product/501.html"));
		Intent goods = shadowOf(main).getNextStartedActivity();
		assertEquals(GoodsDetailsActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals(501, goods.getIntExtra("proId", 0));
	}

	@Test
	public void shareAsksLoggedOutUserToLogInElseOpensSharing() {
		MainActivityGroup main = launch();
		main.findViewById(R.id.fragment_home_image_share).performClick();
		assertEquals(MemberLoginActivity.class.getName(), next(main));

		AppTest.login();
		// After logging in, the same home screen is used without relaunching, and the share URL
		// carries columnId=2190.
		main.findViewById(R.id.fragment_home_image_share).performClick();
		Intent share = shadowOf(main).getNextStartedActivity();
		assertEquals(ShareSendActivity.class.getName(), share.getComponent().getClassName());
		assertTrue(share.getStringExtra("shareUrl").contains("columnId=2190"));
	}

	@Test
	public void scannedCouponCodeOpensTheCouponPageForALoggedInUser() {
		// Login happens before launch so the coupon code goes to its page rather than to login.
		AppTest.login();
		MainActivityGroup main = launch();
		main.findViewById(R.id.fragment_home_image_qrcode).performClick();
		ShadowActivity.IntentForResult permission = shadowOf(main).getNextStartedActivityForResult();
		shadowOf(main).receiveResult(permission.intent, 102, null);
		ShadowActivity.IntentForResult scanner = shadowOf(main).getNextStartedActivityForResult();
		String code = "http://127.0.0.1/coupon/receiveCouponResult.do?code=C31";
		shadowOf(main).receiveResult(scanner.intent, Activity.RESULT_OK, new Intent().putExtra("code", code));
		Intent coupon = shadowOf(main).getNextStartedActivity();
		assertEquals(com.bellaria.activity.CodeCouponInformationWebActivity.class.getName(), coupon.getComponent().getClassName());
		com.bellaria.activity.CodeCouponInformationWebActivity page = Robolectric.buildActivity(
				com.bellaria.activity.CodeCouponInformationWebActivity.class, coupon).setup().get();
		// The coupon page loads the scanned code URL unchanged into its WebView.
		assertEquals(code, shadowOf((android.webkit.WebView) page.findViewById(R.id.activity_code_coupon_information_webview)).getLastLoadedUrl());
	}
}
