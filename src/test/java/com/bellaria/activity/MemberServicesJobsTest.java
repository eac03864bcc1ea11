/*
 * Covers member service screens against the server started in setUp, with the test user logged in.
 * The screens are discount coupons and their details, MaiRui card query, bind, list and select,
 * the fame pages, e-money transfer to another member, gift coupons and performance logs. Tests
 * change server-side data through AppTest.user(), account() or StandInServer.state() before
 * building an activity, so that its requests see the change. They then call settle and read views,
 * toasts, started intents and balances. Where a screen does not carry a flow on by itself, the
 * test builds the next activity from an intent it makes.
 */
package com.bellaria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.AppTest.account;
import static support.AppTest.seed;
import static support.AppTest.smsCode;
import static support.AppTest.text;
import static support.AppTest.type;

import android.widget.TextView;
import android.content.Intent;
import android.widget.ListView;

import coffee.frame.pull2refresh.XListView;

import com.bellaria.bean.MemberDiscountCouponListBean;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.util.json.JsonParser2;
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

/**
 * Discount coupons (219/221), MaiRui cards (926/929/930), e-money transfer to a member (189/190),
 * browse history, goods to comment (130/184) and the fame page.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberServicesJobsTest {
	/**
	 * One coupon record serves both as server data and, parsed by JsonParser2, as the bean the
	 * details screen receives; its two couponObjs entries match the two goods rows expected in the
	 * details list.
	 */
	private static final String COUPON = "{\"discountCouponId\":\"61\",\"serial\":\"D61\","
			+ "\"name\":\"面霜满减券\",\"discount\":\"10\",\"createTime\":\"2026-01-01 00:00:00\","
			+ "\"expireTime\":\"2099-12-31 00:00:00\",\"isExp\":\"0\",\"couponObjs\":\"501,503\"}";

	@Before
	public void setUp() {
		AppTest.startServer();
		AppTest.login();
	}

	private static ListView rows(XListView list) {
		return list.getListView();
	}

	@Test
	public void discountCouponsListThenDetailsShowTheGoodsItIsFor() {
		JsonObject coupon = JsonParser.parseString(COUPON).getAsJsonObject();
		// The type field files the record as a discount coupon among the user's coupons, beside
		// the code and fame ones used further down.
		coupon.addProperty("type", "discount");
		AppTest.user().coupons.add(coupon);
		MemberDiscountCouponsActivity list = Robolectric.buildActivity(MemberDiscountCouponsActivity.class).setup().get();
		AppTest.settle();
		// The list sorts by isExp against blanked values, so no coupon reaches a tab.
		assertNull(((ListView) list.findViewById(R.id.member_discount_coupon_unused)).getAdapter());

		// The details screen is opened directly with the coupon as its bean extra, since the list
		// offers no row to tap.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberDiscountCouponsDetailsActivity.class)
				.putExtra("bean", JsonParser2.parseObject(COUPON, MemberDiscountCouponListBean.DiscountCoupon.class));
		MemberDiscountCouponsDetailsActivity details = Robolectric.buildActivity(MemberDiscountCouponsDetailsActivity.class, intent)
				.setup().get();
		AppTest.settle();
		assertEquals("面霜满减券", text(details, R.id.coupons_name));
		ListView goods = rows((XListView) details.findViewById(R.id.list));
		// Header and footer views are subtracted so that only the two goods rows are counted.
		assertEquals(2, goods.getAdapter().getCount() - goods.getFooterViewsCount() - goods.getHeaderViewsCount());
		// Clicking the first data position, just past the headers, opens that goods item's
		// details.
		goods.performItemClick(null, goods.getHeaderViewsCount(), 0);
		assertEquals(GoodsDetailsActivity.class.getName(),
				shadowOf(details).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void maiRuiCardQueryThenBindShowsTheCardInTheList() {
		MaiRuiCardActivity cards = Robolectric.buildActivity(MaiRuiCardActivity.class).setup().get();
		AppTest.settle();
		// The title's right text leads to the bind screen, which the test builds from the started
		// intent.
		cards.findViewById(R.id.title_right_text).performClick();
		Intent next = shadowOf(cards).getNextStartedActivity();
		assertEquals(MaiRuiCardBindActivity.class.getName(), next.getComponent().getClassName());

		MaiRuiCardBindActivity bind = Robolectric.buildActivity(MaiRuiCardBindActivity.class, next).setup().get();
		AppTest.settle();
		type(bind, R.id.activity_mairuicard_bind_num, "MR000001");
		// An 8-character number and a 16-character password pass the length checks shown in the
		// next test.
		type(bind, R.id.activity_mairuicard_bind_password, "1234567890123456");
		type(bind, R.id.activity_mairuicard_bind_code, seed("captcha"));
		bind.findViewById(R.id.activity_mairuicard_bind_query).performClick();
		AppTest.settle();
		assertEquals("麦瑞卡面值：¥100.00",
				text(bind, R.id.activity_mairuicard_bind_request_msg));
		type(bind, R.id.activity_mairuicard_bind_code, seed("captcha"));
		bind.findViewById(R.id.activity_mairuicard_bind_binding).performClick();
		AppTest.settle();
		assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
		assertTrue(bind.isFinishing());

		// A fresh list screen loads again from the server, now with the bound card and its 100.00
		// in the total.
		MaiRuiCardActivity again = Robolectric.buildActivity(MaiRuiCardActivity.class).setup().get();
		AppTest.settle();
		ListView list = rows((XListView) again.findViewById(R.id.activity_member_mairuicard_webview));
		assertEquals(1, list.getAdapter().getCount() - list.getFooterViewsCount() - list.getHeaderViewsCount());
		assertEquals("当前共1张麦瑞卡，合计金额：¥100.00",
				text(again, R.id.activity_member_mairuicard_text));
	}

	@Test
	public void maiRuiCardBindChecksNumberPasswordCodeThenTheServer() {
		// The checks run in order, number, then password, then captcha, and each stops before any
		// request; only the last click reaches the server.
		MaiRuiCardBindActivity bind = Robolectric.buildActivity(MaiRuiCardBindActivity.class).setup().get();
		AppTest.settle();
		bind.findViewById(R.id.activity_mairuicard_bind_binding).performClick();
		assertEquals("请输入8位卡号", ShadowToast.getTextOfLatestToast());
		type(bind, R.id.activity_mairuicard_bind_num, "MR000001");
		type(bind, R.id.activity_mairuicard_bind_password, "12345678");
		bind.findViewById(R.id.activity_mairuicard_bind_binding).performClick();
		assertEquals("请输入16位卡密", ShadowToast.getTextOfLatestToast());
		// The right length but not the seeded card's password, so the server refuses it.
		type(bind, R.id.activity_mairuicard_bind_password, "1234567890123450");
		bind.findViewById(R.id.activity_mairuicard_bind_binding).performClick();
		assertEquals("请输入校验码", ShadowToast.getTextOfLatestToast());
		type(bind, R.id.activity_mairuicard_bind_code, seed("captcha"));
		bind.findViewById(R.id.activity_mairuicard_bind_binding).performClick();
		AppTest.settle();
		assertEquals("卡密错误", ShadowToast.getTextOfLatestToast());
		// Nothing was bound, so the account's card list stays empty.
		assertEquals(0, account().getAsJsonArray("mairuicards").size());
	}

	/** Signs in through the login screen, so the member's info is the server's answer. */
	private static void signInThroughLogin() {
		// Settle after the build lets the screen's start-up requests finish before the fields are
		// typed into.
		MemberLoginActivity login = Robolectric.buildActivity(MemberLoginActivity.class).setup().get();
		AppTest.settle();
		type(login, R.id.login_username, AppTest.USER);
		type(login, R.id.login_password, "123456");
		login.findViewById(R.id.login_submit).performClick();
		AppTest.settle();
	}

	@Test
	public void fameScreenShowsTheLevelItsPerksAndSharesIt() {
		// Runs before the fame screens are built; they read the stored member info, and no settle
		// follows their build.
		signInThroughLogin();
		MemberFameActivity fame = Robolectric.buildActivity(MemberFameActivity.class).setup().get();
		assertEquals("您目前的名望值为120", text(fame, R.id.level_title2));
		// Fame is 120, and 380 more reach the gold level, so that level starts at 500.
		assertEquals("再获得380名望值可升级为金卡会员", text(fame, R.id.level_title3));
		// lv2 lists the two perks of the current level.
		assertEquals(2, ((ListView) fame.findViewById(R.id.lv2)).getAdapter().getCount());
		fame.findViewById(R.id.title_right_text).performClick();
		Intent share = shadowOf(fame).getNextStartedActivity();
		assertEquals(com.bellaria.share.activity.ShareSendActivity.class.getName(), share.getComponent().getClassName());
		assertTrue(share.getStringExtra("content").contains("我已经成为注册会员"));
	}

	@Test
	public void fameRankBarShowsTheShareOfTheWayToTheNextLevel() {
		signInThroughLogin();
		MemberFameRankActivity rank = Robolectric.buildActivity(MemberFameRankActivity.class).setup().get();
		// 120 of 120 + 380.
		assertEquals(24, ((android.widget.ProgressBar) rank.findViewById(R.id.member_rank_progress)).getProgress());
		// The amount still needed is the same 380 the fame screen shows.
		assertEquals("380", text(rank, R.id.member_rank_need_amount));
	}

	@Test
	public void fameWebPageCarriesTheMember() {
		MemberFameNewActivity activity = Robolectric.buildActivity(MemberFameNewActivity.class).setup().get();
		// getLastLoadedUrl gives the URL the WebView was told to load; both the user name and the
		// user id must appear in its query.
		String url = shadowOf((android.webkit.WebView) activity.findViewById(R.id.fame_webView)).getLastLoadedUrl();
		assertTrue(url, url.contains("?userName=" + AppTest.USER) && url.contains("&userId=" + AppTest.USER_ID));
	}

	@Test
	public void transferToMemberSendsTheCodeThenTheValidateScreenMovesTheMoney() {
		EMoneyActivity emoney = Robolectric.buildActivity(EMoneyActivity.class).setup().get();
		AppTest.settle();
		type(emoney, R.id.emoney_payee, "13900000002");
		type(emoney, R.id.emoney_amount, "30");
		// This request makes the server issue an SMS code to USER, which is read right after.
		emoney.findViewById(R.id.emoney_btn_payee).performClick();
		AppTest.settle();
		String code = smsCode(AppTest.USER);
		// The answer's ret is read under a blanked key, so the screen goes no further by itself.
		assertNull(shadowOf(emoney).getNextStartedActivity());

		// Builds the validate screen with the extras it reads: payer phone, payee account and
		// amount.
		Intent intent = new Intent(emoney, EMoneyValidateActivity.class).putExtra("phonenumber", AppTest.USER)
				.putExtra("u2LoginId", "13900000002").putExtra("amount", "30");
		EMoneyValidateActivity validate = Robolectric.buildActivity(EMoneyValidateActivity.class, intent).setup().get();
		type(validate, R.id.edit_emoney_validation, code);
		validate.findViewById(R.id.edit_emoney_vconfirm).performClick();
		AppTest.settle();
		assertTrue(validate.isFinishing());
		// 30 moves from the payer's 100.00 to the payee, leaving 70.00 and 30.00.
		assertEquals("70.00", AppTest.user().balances.get("emoney").getAsString());
		assertEquals("30.00", StandInServer.state().users.get("13900000002").balances.get("emoney").getAsString());
	}

	@Test
	public void transferWithAWrongCodeShowsTheErrorAndMovesNothing() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EMoneyValidateActivity.class)
				.putExtra("phonenumber", AppTest.USER).putExtra("u2LoginId", "13900000002").putExtra("amount", "30");
		EMoneyValidateActivity validate = Robolectric.buildActivity(EMoneyValidateActivity.class, intent).setup().get();
		// A code is asked for first, so one is on file and the typed code can be made to differ
		// from it.
		validate.findViewById(R.id.edit_emoney_vcodebtn).performClick();
		AppTest.settle();
		// Picks whichever of 000000 and 111111 is not the issued code.
		type(validate, R.id.edit_emoney_validation, "000000".equals(smsCode(AppTest.USER)) ? "111111" : "000000");
		validate.findViewById(R.id.edit_emoney_vconfirm).performClick();
		AppTest.settle();
		assertEquals("验证码错误", text(validate, R.id.edit_emoney_failure));
		// The balance stays at the seeded 100.00.
		assertEquals("100.00", AppTest.user().balances.get("emoney").getAsString());
	}

	@Test
	public void giftCouponsOpenTheCouponsSplitIntoUsableAndUsed() {
		com.google.gson.JsonArray coupons = AppTest.user().coupons;
		// Two code coupons: the one with status 0 is expected among the usable ones, and the one
		// with status -1 among the unusable ones.
		coupons.add(JsonParser.parseString("{\"type\":\"code\",\"code\":\"YH2024A\",\"ruleId\":\"C801\",\"name\":\"满100减10\","
				+ "\"value\":\"10\",\"needValue\":\"100\",\"activeDateTime\":\"2024-05-01\",\"expireDateTime\":\"2030-12-31\",\"status\":\"0\"}"));
		coupons.add(JsonParser.parseString("{\"type\":\"code\",\"code\":\"YH2024B\",\"ruleId\":\"C802\",\"name\":\"满50减5\","
				+ "\"value\":\"5\",\"needValue\":\"50\",\"activeDateTime\":\"2024-05-01\",\"expireDateTime\":\"2030-12-31\",\"status\":\"-1\"}"));
		MemberGiftCouponActivity gift = Robolectric.buildActivity(MemberGiftCouponActivity.class).setup().get();
		// The cash layout only starts the voucher screen; the test builds that screen from the
		// started intent.
		gift.findViewById(R.id.member_gift_coupon_cash_layout).performClick();
		Intent toCash = shadowOf(gift).getNextStartedActivity();
		assertEquals(MemberFameVoucherActivity.class.getName(), toCash.getComponent().getClassName());
		// Added after the gift screen but before the voucher screen is built, so the voucher
		// request can see it.
		coupons.add(JsonParser.parseString("{\"type\":\"fame\",\"title\":\"MW2024001\",\"state\":\"1\",\"expireTime\":\"2099-12-31\",\"multiple\":\"2\"}"));
		MemberFameVoucherActivity cash = Robolectric.buildActivity(MemberFameVoucherActivity.class, toCash).setup().get();
		AppTest.settle();
		assertTrue(cash.findViewById(R.id.tab_left).isSelected());
		// 215 answered; the first commit sorts tickets by blanked "" states, so both lists show their empty text.
		TextView unusedEmpty = (TextView) ((ListView) cash.findViewById(R.id.member_fame_voucher_unused)).getEmptyView();
		assertTrue(unusedEmpty.isShown());
		assertEquals("暂无数据", unusedEmpty.getText().toString());
		// The right tab swaps which empty text is shown: its own appears and the unused list's is
		// hidden.
		cash.findViewById(R.id.tab_right).performClick();
		assertTrue(cash.findViewById(R.id.tab2).findViewById(R.id.empty_text).isShown());
		assertTrue(!unusedEmpty.isShown());
		gift.findViewById(R.id.member_gift_coupon_discount_layout).performClick();
		assertEquals(MemberDiscountCouponsActivity.class.getName(), shadowOf(gift).getNextStartedActivity().getComponent().getClassName());
		gift.findViewById(R.id.member_gift_coupon_favourable_layout).performClick();
		Intent next = shadowOf(gift).getNextStartedActivity();
		assertEquals(MemberCouponNewEditionActivity.class.getName(), next.getComponent().getClassName());

		MemberCouponNewEditionActivity list = Robolectric.buildActivity(MemberCouponNewEditionActivity.class, next).setup().get();
		AppTest.settle();
		// Of the two code coupons, only the one with status 0 counts as usable.
		assertEquals("可用优惠券(1)", text(list, R.id.activity_member_coupon_canuse_text));
		assertEquals("满100减10", list.coupons.get(0).getName());
		list.findViewById(R.id.activity_member_coupon_cantuse_layout).performClick();
		AppTest.settle();
		// The unusable tab reloads the coupons with only the status -1 one in them; its label has
		// a space before the closing bracket.
		assertEquals("不可用优惠券(1 )", text(list, R.id.activity_member_coupon_cantuse_text));
		assertEquals(1, list.coupons.size());
		assertEquals("满50减5", list.coupons.get(0).getName());
	}

	@Test
	public void selectingAMaiRuiCardHandsItsIdBack() {
		com.google.gson.JsonArray cards = new com.google.gson.JsonArray();
		// A copy of the first stock card becomes the account's only card.
		cards.add(StandInServer.state().seed.getAsJsonArray("mairuicardStock").get(0).deepCopy());
		account().add("mairuicards", cards);
		SelectMaiRuiCardActivity select = Robolectric.buildActivity(SelectMaiRuiCardActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SelectMaiRuiCardActivity.class).putExtra("mairuicardIDs", "")).setup().get();
		AppTest.settle();
		ListView list = rows((XListView) select.findViewById(R.id.activity_canuser_member_mairuicard_webview));
		assertEquals(1, list.getAdapter().getCount() - list.getFooterViewsCount() - list.getHeaderViewsCount());
		android.view.View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertEquals("100.00", text(row, R.id.item_member_mairuicard_canuse_money));
		// Tapping the row's select image marks the card; finishing then leaves result code 106
		// with that card's id, 8001, in mairuicardIDs.
		row.findViewById(R.id.item_member_mairuicard_select_img).performClick();
		select.finish();
		assertEquals(106, shadowOf(select).getResultCode());
		assertEquals("8001", shadowOf(select).getResultIntent().getStringExtra("mairuicardIDs"));
	}

	@Test
	public void performanceLogsListTheFirstPageOfTheMembersRecords() {
		com.google.gson.JsonArray performances = new com.google.gson.JsonArray();
		// Twelve records, YJ1001 to YJ1012, with amounts 1.00 to 12.00; the day is i % 9 + 1, so
		// days 2 to 9 and then 1 to 4.
		for (int i = 1; i <= 12; i++) {
			performances.add(JsonParser.parseString("{\"aliasCode\":\"YJ" + (1000 + i) + "\",\"actionTime\":\"2026-05-0" + (i % 9 + 1)
					+ "\",\"amount\":\"" + i + ".00\",\"directionContent\":\"收入\",\"stateContent\":\"已结算\"}"));
		}
		account().add("performances", performances);
		PerformanceListActivity log = Robolectric.buildActivity(PerformanceListActivity.class).setup().get();
		AppTest.settle();
		ListView list = (ListView) log.findViewById(R.id.member_performancelist_admin_listView);
		// 10 of the 12 records show, and the first row is YJ1001, so the server's order is kept.
		assertEquals(10, list.getAdapter().getCount());
		android.view.View row = list.getAdapter().getView(0, null, list);
		assertEquals("YJ1001", text(row, R.id.performancelist_transaction_number));
		assertEquals("已结算", text(row, R.id.performancelist_transaction_state));

		PerformanceListNewActivity newLog = Robolectric.buildActivity(PerformanceListNewActivity.class).setup().get();
		AppTest.settle();
		// The newer log screen shows the same 10 rows.
		assertEquals(10, ((ListView) newLog.findViewById(R.id.member_performancelist_admin_listView)).getAdapter().getCount());
	}
}
