package com.bellaria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.AppTest.text;
import static support.AppTest.openGoods;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bellaria.order.activity.BalanceActivity;
import com.google.gson.JsonParser;
import com.veldebex.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;
import support.AppTest;

/** Goods details: flash sale and group buy, coupons, reviews. */
@RunWith(RobolectricTestRunner.class)
public class GoodsSaleJobsTest {

	@Before
	public void setUp() {
		AppTest.startServer();
		AppTest.login();
	}

	@Test
	public void flashSaleCountsDownFromServerTimeAndGoesToCheckout() {
		// 502 is seeded with a flash sale, so the buy button shows the flash-sale label instead of
		// add-to-cart.
		GoodsDetailsActivity activity = openGoods(502);
		assertEquals("抢购", activity.mAddShopcart.getText().toString());
		// The countdown shows once the server time (228) has come back.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.item_fragment_goods_detail_seckill_countdown_layout).getVisibility());
		// Only the length of the seconds field is checked, because its value depends on the clock.
		assertEquals(2, text(activity, R.id.item_fragment_goods_detail_seckill_countdown_second).length());
		activity.mAddShopcart.performClick();
		AppTest.settle();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(BalanceActivity.class.getName(), next.getComponent().getClassName());
		// The checkout intent carries the flash-sale flag, the sale's activity id 7001 and the
		// goods id as a string.
		assertTrue(next.getBooleanExtra("fromSeckill", false));
		assertEquals(7001, next.getIntExtra("activityId", 0));
		assertEquals("502", next.getStringExtra("ids"));
		assertCheckoutOpensThePayScreen(next);
	}

	/** 提交订单 at the checkout makes the order and opens the pay screen. */
	private static void assertCheckoutOpensThePayScreen(Intent checkout) {
		// An address is added to the server's user before checkout is built, so checkout has one
		// to send with the order.
		StandInServer.state().users.get(AppTest.USER).addresses.add(JsonParser.parseString("{\"id\":7,\"acceptName\":\"张三\","
				+ "\"mobilePhone\":\"13800000009\",\"province\":\"北京\",\"city\":\"北京市\",\"area\":\"东城区\",\"address\":\"一号\"}"));
		BalanceActivity balance = Robolectric.buildActivity(BalanceActivity.class, checkout).setup().get();
		AppTest.settle();
		// balance_commit submits the order. After settling, the next started activity must be the
		// payment screen.
		balance.findViewById(R.id.balance_commit).performClick();
		AppTest.settle();
		Intent pay = shadowOf(balance).getNextStartedActivity();
		assertEquals(ThirdPartyPaymentActivity.class.getName(), pay.getComponent().getClassName());
	}

	@Test
	public void groupBuyCountStopsAtTheLimitAndGoesToCheckout() {
		GoodsDetailsActivity activity = openGoods(504);
		assertEquals("立即参团", activity.mAddShopcart.getText().toString());
		View add = activity.findViewById(R.id.activity_goods_detail_goods_groupbuy_add);
		// After two taps on plus the count stands at the limit of 2, and the latest toast is the
		// limit message.
		add.performClick();
		add.performClick();
		assertEquals("请不要贪心哦，限购2件", ShadowToast.getTextOfLatestToast());
		assertEquals("2", text(activity, R.id.activity_goods_detail_goods_groupbuy_count));
		activity.mAddShopcart.performClick();
		AppTest.settle();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(BalanceActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("fromGroupBuy", false));
		// The chosen count of 2 goes to checkout as the counts extra.
		assertEquals(2, next.getIntExtra("counts", 0));
		assertCheckoutOpensThePayScreen(next);
	}

	@Test
	public void groupBuyWithTheServerDownClosesTheWaitingDialog() {
		GoodsDetailsActivity activity = openGoods(504);
		// The server goes away before the tap; setUp starts it again for the next test.
		StandInServer.stop();
		activity.mAddShopcart.performClick();
		AppTest.settle();
		assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.progressDialog.isShowing());
	}

	@Test
	public void claimACouponFromTheDetails() {
		GoodsDetailsActivity details = openGoods(501);
		// The details show the coupon rule's short description from the server.
		assertEquals("满80减10", text(details, R.id.fragment_goods_detail_coupon_describe1));
		details.findViewById(R.id.fragment_goods_detail_coupon_layout).performClick();
		// The coupon layout starts the coupon list for a result. Only its intent is used, to build
		// that screen.
		Intent intent = shadowOf(details).getNextStartedActivityForResult().intent;
		assertEquals(GoodsCouponActivity.class.getName(), intent.getComponent().getClassName());
		GoodsCouponActivity coupons = Robolectric.buildActivity(GoodsCouponActivity.class, intent).setup().get();
		ListView list = (ListView) coupons.findViewById(R.id.activity_goods_coupon_list);
		View row = list.getAdapter().getView(0, null, list);
		TextView action = (TextView) row.findViewById(R.id.item_goods_coupon_text);
		assertEquals("立即领取", action.getText().toString());
		action.performClick();
		AppTest.settle();
		assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
		// The row is built again from the adapter to see the label change from claim to use.
		row = list.getAdapter().getView(0, null, list);
		assertEquals("立即使用", text(row, R.id.item_goods_coupon_text));
		// The claim is kept: the details now load the rule as received.
		assertEquals("立即使用", ((TextView) openCoupons(openGoods(501)).findViewById(R.id.item_goods_coupon_text)).getText().toString());
	}

	/**
	 * Opens the coupon list from a details screen and returns its first row, built fresh from the
	 * adapter.
	 */
	private static View openCoupons(GoodsDetailsActivity details) {
		details.findViewById(R.id.fragment_goods_detail_coupon_layout).performClick();
		Intent intent = shadowOf(details).getNextStartedActivityForResult().intent;
		GoodsCouponActivity coupons = Robolectric.buildActivity(GoodsCouponActivity.class, intent).setup().get();
		ListView list = (ListView) coupons.findViewById(R.id.activity_goods_coupon_list);
		return list.getAdapter().getView(0, null, list);
	}

	@Test
	public void reviewsOpenFromTheDetailsAndLoadPageByPage() {
		GoodsDetailsActivity details = openGoods(501);
		// The title's 21 is the server's review total, while one page holds 20.
		assertEquals("评论 (21)", text(details, R.id.fragment_goods_detail_comment_title));
		details.findViewById(R.id.fragment_goods_detail_comment_content_more).performClick();
		Intent intent = shadowOf(details).getNextStartedActivity();
		assertEquals(GoodsCommentActivity.class.getName(), intent.getComponent().getClassName());
		GoodsCommentActivity comments = Robolectric.buildActivity(GoodsCommentActivity.class, intent).setup().get();
		AppTest.settle();
		ListView list = comments.mCommentList.getListView();
		ListAdapter adapter = list.getAdapter();
		// Twenty reviews and the footer.
		assertEquals(21, adapter.getCount());
		((ViewGroup) adapter.getView(20, null, list)).getChildAt(0).performClick();
		AppTest.settle();
		assertEquals(22, list.getAdapter().getCount());
		assertEquals("评论21", ((TextView) list.getAdapter().getView(20, null, list)
				.findViewById(R.id.item_goods_comment_content)).getText().toString());
	}

	@Test
	public void commentListScreenLoadsTheFirstPage() {
		// GoodsCommentList takes proId as a string extra and loads the first page of 20 on its
		// own.
		GoodsCommentList comments = Robolectric.buildActivity(GoodsCommentList.class,
				new Intent(RuntimeEnvironment.getApplication(), GoodsCommentList.class).putExtra("proId", "501")).setup().get();
		AppTest.settle();
		// Twenty reviews and the footer.
		assertEquals(21, comments.mCommentList.getListView().getAdapter().getCount());
	}

	@Test
	public void usingAClaimedCouponOpensItsGoodsAndClosesTheList() {
		com.google.gson.JsonObject claim = new com.google.gson.JsonObject();
		claim.addProperty("ruleId", "31");
		// A coupon record with ruleId 31 marks the rule as already claimed, so the first row
		// offers use instead of claim.
		AppTest.user().coupons.add(claim);
		GoodsDetailsActivity details = openGoods(501);
		details.findViewById(R.id.fragment_goods_detail_coupon_layout).performClick();
		Intent intent = shadowOf(details).getNextStartedActivityForResult().intent;
		GoodsCouponActivity coupons = Robolectric.buildActivity(GoodsCouponActivity.class, intent).setup().get();
		ListView list = (ListView) coupons.findViewById(R.id.activity_goods_coupon_list);
		TextView action = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.item_goods_coupon_text);
		assertEquals("立即使用", action.getText().toString());
		action.performClick();
		// Using the coupon starts the rule's goods list with its ruleId and title, and it finishes
		// the coupon list.
		Intent next = shadowOf(coupons).getNextStartedActivity();
		assertEquals(CouponGoodsListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("31", next.getStringExtra("ruleId"));
		assertEquals("面霜专享券", next.getStringExtra("title"));
		assertTrue(coupons.isFinishing());
	}

	@Test
	public void vipOnlyGoodsGoToTheCartOfVipUsersOnly() {
		// Marks 501 as VIP-only in the seed before the details load.
		for (com.google.gson.JsonElement goods : server.StandInServer.state().seed.getAsJsonArray("goods")) {
			if (goods.getAsJsonObject().get("articleId").getAsInt() == 501) {
				goods.getAsJsonObject().addProperty("isVip", 1);
			}
		}
		GoodsDetailsActivity details = openGoods(501);
		details.mAddShopcart.performClick();
		AppTest.settle();
		assertEquals("此款商品只能vip用户购买", ShadowToast.getTextOfLatestToast());
		// The refused add leaves the badge at the seed's 3.
		assertEquals("3", details.mShopcartCount.getText().toString());
		// Saving user info with vipUser true lets the same tap on the same screen go through,
		// which raises the badge to 4.
		com.bellaria.user.UserPrefs.saveUserInfo(RuntimeEnvironment.getApplication(), com.util.json.JsonParser2.parseObject("{\"userId\":\""
				+ AppTest.USER_ID + "\",\"userName\":\"" + AppTest.USER + "\",\"userLevelId\":\"1\",\"vipUser\":true}",
				com.bellaria.bean.UserInfoBean.class));
		details.mAddShopcart.performClick();
		AppTest.settle();
		assertEquals("4", details.mShopcartCount.getText().toString());
	}

	@Test
	public void flashSaleCountdownReloadsTheGoodsAtZero() {
		com.google.gson.JsonObject goods = null;
		for (com.google.gson.JsonElement element : server.StandInServer.state().seed.getAsJsonArray("goods")) {
			if (element.getAsJsonObject().get("articleId").getAsInt() == 502) {
				goods = element.getAsJsonObject();
			}
		}
		// The sale now ends 5 seconds from the current time, formatted as yyyy-MM-dd HH:mm:ss in
		// the default locale.
		goods.getAsJsonObject("seckill").addProperty("endTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
				java.util.Locale.getDefault()).format(new java.util.Date(System.currentTimeMillis() + 5000)));
		GoodsDetailsActivity activity = openGoods(502);
		assertEquals("抢购", activity.mAddShopcart.getText().toString());
		// The sale is over on the server; the page learns it only when its countdown reaches zero.
		goods.remove("seckill");
		// Idling the main looper for 10 seconds runs the countdown past its 5 second end, which
		// reloads the goods. The reload finds no sale, so the button turns back to add-to-cart.
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
		AppTest.settle();
		assertEquals("加入购物车", activity.mAddShopcart.getText().toString());
	}
}
