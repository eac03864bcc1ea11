/*
 * Drives the one-yuan lottery screens under Robolectric against StandInServer, building each
 * activity from the intent that the screen before it started. Buying a share goes from the home
 * advert to the round details, then to settle-up for a result, and that result is handed back to
 * the details by hand. Other tests walk categories, announced rounds, the member's history and won
 * goods, and the details page's count and pay checks. Assertions read screen text, the logged-in
 * user's balances, and the server seed's recorded buys for a round.
 */
package com.bellaria.cloudmall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static support.AppTest.list;
import static support.AppTest.text;
import static support.AppTest.user;
import static support.AppTest.type;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ViewSwitcher;

import com.bellaria.address.activity.AddressMangerActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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

/**
 * One-yuan lottery: home -> round details -> settle up and pay; categories and announced rounds;
 * the member's history and won goods with a delivery address, against the stand-in server's
 * rounds.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudMallJobsTest {

	/**
	 * Runs before each test so every screen opens for a logged-in member, and user() in the tests
	 * points at that member's server-side balances and addresses.
	 */
	@Before
	public void setUp() {
		AppTest.startServer();
		AppTest.login();
	}

	@Test
	public void buysSharesOfAnAdvertisedRoundWithTheEWallet() {
		CloudMallHomeActivity home = Robolectric.buildActivity(CloudMallHomeActivity.class).setup().get();
		// Settling after setup lets the adverts loaded from the server reach the views before the
		// first advert title is read.
		AppTest.settle();
		assertEquals("保湿面霜一元购", text(home, R.id.clound_adv_item1_txt));
		home.findViewById(R.id.clound_adv_item1_img).performClick();

		// The advert tap only records a started intent, and openDetails builds the round details
		// from it.
		CloudMallGoodsDetailsActivity details = openDetails(shadowOf(home).getNextStartedActivity());
		// Worked example: the round shows 6 shares left, the test buys 2, and after the result
		// comes back the details show 4.
		assertEquals("6", text(details, R.id.cloud_goods_remainder));
		type(details, R.id.cloud_goods_buy_num, "2");
		details.findViewById(R.id.cloud_goods_submit).performClick();
		// Submit starts settle-up for a result, and the kept IntentForResult carries the request
		// so the result can be delivered back to the details later.
		ShadowActivity.IntentForResult settle = shadowOf(details).getNextStartedActivityForResult();

		CloudMallSettelUpActivity settleUp = Robolectric.buildActivity(CloudMallSettelUpActivity.class, settle.intent)
				.setup().get();
		AppTest.settle();
		// The settle-up screen shows the member's E-wallet balance, 100.00, before paying.
		assertEquals("100.00", text(settleUp, R.id.cloud_settleup_emoney));
		((CheckBox) settleUp.findViewById(R.id.cloud_settleup_e_checkbox)).setChecked(true);
		settleUp.findViewById(R.id.cloud_settleup_btn).performClick();
		AppTest.settle();
		// RESULT_OK on settle-up means the E-wallet payment was accepted.
		assertEquals(Activity.RESULT_OK, shadowOf(settleUp).getResultCode());

		// Separately built activities are not linked, so the settle-up result is passed to the
		// details by hand, and the settle that follows lets the details reload the remaining
		// shares.
		shadowOf(details).receiveResult(settle.intent, Activity.RESULT_OK, shadowOf(settleUp).getResultIntent());
		AppTest.settle();
		assertEquals("4", text(details, R.id.cloud_goods_remainder));
		// Worked example: 100.00 minus two shares leaves 98.00, so each share here takes 1.00 from
		// the E-wallet.
		assertEquals("98.00", user().balances.get("emoney").getAsString());
	}

	@Test
	public void homeListsACategorysOpenRoundsAndTheAnnouncedOnes() {
		CloudMallHomeActivity home = Robolectric.buildActivity(CloudMallHomeActivity.class).setup().get();
		AppTest.settle();
		home.findViewById(R.id.cloundmall_cate_item1).performClick();
		CloudMallCategoryActivity category = Robolectric.buildActivity(CloudMallCategoryActivity.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		AppTest.settle();
		ListView rounds = list(category, R.id.list);
		// The adapter counts one row more than the two open rounds, so one is subtracted; the
		// click at position 1 gives the round whose goodsId is 503.
		assertEquals(2, rounds.getAdapter().getCount() - 1);
		rounds.performItemClick(null, 1, 1);
		Intent goods = shadowOf(category).getNextStartedActivity();
		assertEquals("503", goods.getStringExtra("goodsId"));
		assertEquals("滋润口红一元购", text(openDetails(goods), R.id.cloudmall_goods_title));

		home.findViewById(R.id.cloudmall_adv_btn).performClick();
		CloudMallAnnounceActivity announce = Robolectric.buildActivity(CloudMallAnnounceActivity.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		AppTest.settle();
		ListView announced = list(announce, R.id.list);
		// Row 1 of the announced list shows the winner's phone and how many shares the member took
		// in that round.
		assertEquals("13800000001", text(announced, 1, R.id.cloud_member_item_winor));
		assertEquals("我参与3人次", text(announced, 1, R.id.cloud_member_item_me));
	}

	@Test
	public void wonGoodsAreSentToTheChosenAddress() {
		JsonObject address = JsonParser.parseString("{\"id\":7001,\"acceptName\":\"小雅\",\"mobilePhone\":\"13800000001\","
				+ "\"province\":\"北京\",\"city\":\"北京市\",\"area\":\"东城区\",\"address\":\"王府井大街1号\",\"post\":\"100000\","
				+ "\"isTradeAddress\":1}").getAsJsonObject();
		// The address goes into the member's server-side list before any screen opens, so the
		// picker later lists it at row 0.
		user().addresses.add(address);
		CloudMallHomeActivity home = Robolectric.buildActivity(CloudMallHomeActivity.class).setup().get();
		((ViewSwitcher) home.findViewById(R.id.title_right_switcher)).getCurrentView().performClick();
		CloudMallMemberAcitivity member = Robolectric.buildActivity(CloudMallMemberAcitivity.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		AppTest.settle();
		// Row 0 of the history list shows the member's own share count for that round.
		assertEquals("我参与3人次", text(list(member, R.id.cloudmall_history_list), 0, R.id.cloud_member_item_me));
		// tab_right switches to the won goods list, and tapping a won row starts the address
		// picker for a result.
		member.findViewById(R.id.tab_right).performClick();
		ListView won = list(member, R.id.cloudmall_my_list);
		won.performItemClick(null, 0, 0);

		ShadowActivity.IntentForResult pick = shadowOf(member).getNextStartedActivityForResult();
		AddressMangerActivity addresses = Robolectric.buildActivity(AddressMangerActivity.class, pick.intent).setup().get();
		AppTest.settle();
		ListView addressList = (ListView) addresses.findViewById(R.id.listView);
		addressList.performItemClick(null, 0, 0);
		// The tap presses back; Robolectric's back finishes the picker past its finish(), which the
		// real back press calls and which puts the picked address into the result.
		addresses.finish();
		// The picker's result code and intent are delivered to the member screen by hand; after
		// settling, the won row shows the picked acceptName as consignee.
		shadowOf(member).receiveResult(pick.intent, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
		AppTest.settle();
		assertEquals("收货人：小雅", text(won, 0, R.id.cloud_member_win_consignee));
	}

	@Test
	public void countMustBeWithinTheRemainingSharesAndPayNeedsAModeAndTheBalance() {
		// Round 9001 is opened by movementId and has six shares left, so 7 is the first count that
		// is too many.
		Intent intent = new Intent().putExtra("goodsId", "9001").putExtra("goodsIdType", "movementId");
		CloudMallGoodsDetailsActivity details = openDetails(intent);
		EditText count = (EditText) details.findViewById(R.id.cloud_goods_buy_num);
		count.setText("0");
		details.findViewById(R.id.cloud_goods_submit).performClick();
		assertEquals("请输入需要购买的数量", ShadowToast.getTextOfLatestToast());
		count.setText("7");
		details.findViewById(R.id.cloud_goods_submit).performClick();
		assertEquals("超过商品剩余数量", ShadowToast.getTextOfLatestToast());
		// Neither the zero count nor the count of 7 started settle-up.
		assertNull(shadowOf(details).getNextStartedActivityForResult());

		// Six, all the remaining shares, passes the count check.
		count.setText("6");
		details.findViewById(R.id.cloud_goods_submit).performClick();
		// The balance drops to 5.00 before settle-up is built, so the screen loads 5.00 while the
		// six shares cost 6.00.
		user().balances.addProperty("emoney", "5.00");
		CloudMallSettelUpActivity settleUp = openSettleUp(details);
		settleUp.findViewById(R.id.cloud_settleup_btn).performClick();
		// Pay with no mode ticked is refused before the balance is looked at.
		assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
		((CheckBox) settleUp.findViewById(R.id.cloud_settleup_e_checkbox)).setChecked(true);
		settleUp.findViewById(R.id.cloud_settleup_btn).performClick();
		assertEquals("E钱包金额不足", ShadowToast.getTextOfLatestToast());
		AppTest.settle();
		// joined stays 4, so neither refused pay recorded a buy on the server for round 9001.
		assertEquals(4, joined(9001));
	}

	@Test
	public void untickingTheOnlyPayBoxAsksForAPayModeAgainAndSendsNoOrder() {
		CloudMallGoodsDetailsActivity details = openDetails(
				new Intent().putExtra("goodsId", "9001").putExtra("goodsIdType", "movementId"));
		type(details, R.id.cloud_goods_buy_num, "2");
		details.findViewById(R.id.cloud_goods_submit).performClick();
		CloudMallSettelUpActivity settleUp = openSettleUp(details);
		// The user ticks the E-wallet and then changes their mind.
		CheckBox eWallet = (CheckBox) settleUp.findViewById(R.id.cloud_settleup_e_checkbox);
		eWallet.setChecked(true);
		// Unticking the only box leaves no pay mode, just as if none had been ticked.
		eWallet.setChecked(false);
		settleUp.findViewById(R.id.cloud_settleup_btn).performClick();
		AppTest.settle();
		assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
		// The unchanged balance and buy count show that no order reached the server.
		assertEquals("100.00", user().balances.get("emoney").getAsString());
		assertEquals(4, joined(9001));
	}

	@Test
	public void plusAndMinusCountAClearedQuantityAsZero() {
		CloudMallGoodsDetailsActivity details = openDetails(
				new Intent().putExtra("goodsId", "9001").putExtra("goodsIdType", "movementId"));
		// An empty string is typed to clear the count field.
		type(details, R.id.cloud_goods_buy_num, "");
		// Minus stops at zero, so the cleared field stays as it is; plus then counts from zero.
		details.findViewById(R.id.cloud_goods_minus).performClick();
		assertEquals("", text(details, R.id.cloud_goods_buy_num));
		details.findViewById(R.id.cloud_goods_plus).performClick();
		// Plus reads the empty field as zero and writes 1.
		assertEquals("1", text(details, R.id.cloud_goods_buy_num));
	}

	private static CloudMallGoodsDetailsActivity openDetails(Intent intent) {
		// Builds the round details from the given intent and settles, so remainder and title are
		// loaded before the caller asserts.
		CloudMallGoodsDetailsActivity details = Robolectric.buildActivity(CloudMallGoodsDetailsActivity.class, intent)
				.setup().get();
		AppTest.settle();
		return details;
	}

	/** The settle-up screen that the details' submit asked for, with its answers in. */
	private static CloudMallSettelUpActivity openSettleUp(CloudMallGoodsDetailsActivity details) {
		// Takes the next for-result intent the details started and consumes it; if submit started
		// none, the lookup is null and reading its intent fails.
		CloudMallSettelUpActivity settleUp = Robolectric.buildActivity(CloudMallSettelUpActivity.class,
				shadowOf(details).getNextStartedActivityForResult().intent).setup().get();
		AppTest.settle();
		return settleUp;
	}

	/**
	 * Sums the count of every buy in every seed movement whose movementId matches, reading the
	 * server's record rather than the screen; an unknown id gives 0, and for round 9001 in these
	 * tests it is 4.
	 */
	private static int joined(int movementId) {
		int count = 0;
		for (JsonElement round : StandInServer.state().seed.getAsJsonObject("cloudMall").getAsJsonArray("movements")) {
			if (round.getAsJsonObject().get("movementId").getAsInt() == movementId) {
				for (JsonElement buy : round.getAsJsonObject().getAsJsonArray("buys")) {
					count += buy.getAsJsonObject().get("count").getAsInt();
				}
			}
		}
		return count;
	}
	@Test
	public void advertCountdownTicksEverySecondAndHotGoodsOpenTheirDetails() {
		CloudMallHomeActivity home = Robolectric.buildActivity(CloudMallHomeActivity.class).setup().get();
		AppTest.settle();
		// advItems index 1 is the second advert, whose countTime is in milliseconds and whose text
		// sits in clound_adv_item2_time.
		long before = home.advItems.get(1).getCountTime();
		assertEquals(com.util.date.TimeFormatUtil.formatCountdown(before), text(home, R.id.clound_adv_item2_time));
		// Idling the main looper for three seconds runs three one-second ticks: countTime falls by
		// 3000 and the text is reformatted from the new value.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
		assertEquals(before - 3000, home.advItems.get(1).getCountTime());
		assertEquals(com.util.date.TimeFormatUtil.formatCountdown(before - 3000), text(home, R.id.clound_adv_item2_time));

		// A hot goods tile opens the general goods details with its image path.
		home.findViewById(R.id.cloudmall_hot3).performClick();
		Intent goods = shadowOf(home).getNextStartedActivity();
		assertEquals(com.bellaria.activity.GoodsDetailsActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals("upload/yyg/hot3.jpg", goods.getStringExtra("imgUrl"));
	}
}
