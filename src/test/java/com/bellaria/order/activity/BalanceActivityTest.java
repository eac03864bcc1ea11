package com.bellaria.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.AppTest.text;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.bellaria.activity.BalanceErrorAddressActivity;
import com.bellaria.activity.ThirdPartyPaymentActivity;
import com.bellaria.order.bean.Order_Info;
import com.veldebex.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;
import server.State;
import support.AppTest;

/** Checkout of the cart's selected lines (as the cart's pay button opens it). */
@RunWith(RobolectricTestRunner.class)
public class BalanceActivityTest {
	/**
	 * The signed-in user's server-side state; tests read orders, cart and balances from it to see
	 * what commit did.
	 */
	private State.User user;

	@Before
	public void setUp() {
		AppTest.startServer();
		AppTest.login();
		user = AppTest.user();
		addAddress(user);
	}

	/** The buyer's one receiving address (from the tree of 119). */
	public static void addAddress(State.User user) {
		// Appends one JSON address to the user's list, so tests that remove index 0 leave the user
		// with none.
		user.addresses.add(com.google.gson.JsonParser.parseString("{\"id\":1,\"acceptName\":\"林小雅\",\"mobilePhone\":\"13800000001\","
				+ "\"province\":\"北京\",\"city\":\"北京市\",\"area\":\"东城区\",\"address\":\"王府井大街8号\",\"post\":\"100006\","
				+ "\"province_id\":1,\"city_id\":101,\"area_id\":10101,\"isTradeAddress\":1}"));
	}

	private BalanceActivity open() {
		// These extras match what the cart sets: the selected line ids joined by a comma, plus the
		// fromShopCart flag. Settling before returning lets the address and amounts load before
		// any assertion.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BalanceActivity.class);
		intent.putExtra("ids", "501,502");
		intent.putExtra("fromShopCart", true);
		BalanceActivity activity = Robolectric.buildActivity(BalanceActivity.class, intent).setup().get();
		AppTest.settle();
		return activity;
	}

	/** Any alert shown with that message (screens of earlier tests may show their own). */
	private static boolean shownAlert(String message) {
		// Checks every shown dialog rather than only the latest. String.valueOf turns a null
		// message into "null", so dialogs without a message never match.
		for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof AlertDialog && message.equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()))) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void submitUnpaidOrderGoesToPayment() {
		BalanceActivity activity = open();
		assertEquals("收货人:林小雅", text(activity, R.id.balance_address_name));
		assertEquals("¥128.80", text(activity, R.id.balance_need_pay));

		activity.findViewById(R.id.balance_commit).performClick();
		AppTest.settle();

		Intent next = shadowOf(activity).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(ThirdPartyPaymentActivity.class.getName(), next.getComponent().getClassName());
		// The price handed on is the amount due shown on checkout, without the currency sign.
		assertEquals("128.80", next.getStringExtra("orderPrice"));
		Order_Info order = (Order_Info) next.getSerializableExtra("orderInfo");
		// The order is stored unpaid; payment is left to the next screen.
		assertEquals("false", order.getOrderIsPaid());
		assertEquals(1, user.orders.size());
		// Ordering the selected lines also empties the user's cart.
		assertEquals(0, user.cart.size());
	}

	@Test
	public void noAddressIsRefused() {
		// The address is removed before the screen opens, so checkout loads with none. The toast
		// is asserted without settling after the click.
		user.addresses.remove(0);
		BalanceActivity activity = open();
		assertEquals("请添加收货地址", text(activity, R.id.balance_address_detail));

		activity.findViewById(R.id.balance_commit).performClick();
		assertEquals("请输入地址信息!", ShadowToast.getTextOfLatestToast());
		assertEquals(0, user.orders.size());
	}

	@Test
	public void addressGoneOpensTheUnsendableGoodsScreen() {
		BalanceActivity activity = open();
		// The address is removed only after checkout has loaded it, so the commit goes ahead and
		// ends on the unsendable-goods screen instead of the missing-address toast.
		user.addresses.remove(0);

		activity.findViewById(R.id.balance_commit).performClick();
		AppTest.settle();

		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(BalanceErrorAddressActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(0, user.orders.size());
	}

	@Test
	public void emoneyShortOfTheAmountIsRefused() {
		BalanceActivity activity = open();
		// The switch turns on e-money payment; the user has no e-money set here, so the shortfall
		// alert is shown.
		activity.findViewById(R.id.balance_emoney_switch).performClick();
		activity.findViewById(R.id.balance_commit).performClick();
		AppTest.settle();

		assertTrue(shownAlert("E钱包金额不足以支付该订单"));
		assertEquals(0, user.orders.size());
	}

	@Test
	public void emoneyPaysTheWholeOrderAfterThePayPassword() {
		// 200.00 covers the 128.80 due, which leaves 200.00 − 128.80 = 71.20, as asserted below.
		user.balances.addProperty("emoney", "200.00");
		user.account.addProperty("payPassword", "123456");
		BalanceActivity activity = open();
		activity.findViewById(R.id.balance_emoney_switch).performClick();
		activity.findViewById(R.id.balance_commit).performClick();
		AppTest.settle();

		// The password screen is started for a result. The test builds it from that request, types
		// the password and confirms, then feeds its result code and intent back to checkout by
		// hand, because two built activities are not linked.
		org.robolectric.shadows.ShadowActivity.IntentForResult check = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(com.bellaria.activity.CommonEmoneyCheckActivity.class.getName(), check.intent.getComponent().getClassName());
		com.bellaria.activity.CommonEmoneyCheckActivity password = Robolectric.buildActivity(
				com.bellaria.activity.CommonEmoneyCheckActivity.class, check.intent).setup().get();
		((TextView) password.findViewById(R.id.common_emoney_check_password)).setText("123456");
		password.findViewById(R.id.common_emoney_check_confirm).performClick();
		AppTest.settle();
		shadowOf(activity).receiveResult(check.intent, shadowOf(password).getResultCode(), shadowOf(password).getResultIntent());
		AppTest.settle();

		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(com.bellaria.activity.OrderGoodsActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("payResult", false));
		assertEquals("71.20", user.balances.get("emoney").getAsString());
		assertEquals("100", user.orders.get(0).getAsJsonObject().get("orderStateId").getAsString());
	}

	@Test
	public void emoneyWithoutAPayPasswordAsksToSetOne() {
		// Enough e-money but no payPassword, so checkout shows the alert and starts no password
		// screen.
		user.balances.addProperty("emoney", "200.00");
		BalanceActivity activity = open();
		activity.findViewById(R.id.balance_emoney_switch).performClick();
		activity.findViewById(R.id.balance_commit).performClick();
		AppTest.settle();

		assertTrue(shownAlert("请您先设置E钱包密码"));
		assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());
		assertEquals(0, user.orders.size());
	}

	/** Clicks "去绑定" of the latest two-button dialog, which must show that message. */
	private static void bindFromDialog(String message) {
		// Requires the latest dialog to be a CommonDialog with the given message before clicking
		// its right button.
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof com.bellaria.view.CommonDialog);
		assertEquals(message, text(dialog, R.id.common_dialog_content));
		dialog.findViewById(R.id.common_dialog_right_btn).performClick();
	}

	@Test
	public void openShopGoodsAskForTheRecommenderThenTheBoundPhone() {
		// Marks goods 501 as open-shop in the server's seed data. Commit first asks for a
		// referrer; the referrer is added between the two clicks so that the second click reaches
		// the bound-phone check.
		for (com.google.gson.JsonElement goods : StandInServer.state().seed.getAsJsonArray("goods")) {
			if (goods.getAsJsonObject().get("articleId").getAsInt() == 501) {
				goods.getAsJsonObject().addProperty("openShop", true);
			}
		}
		BalanceActivity activity = open();
		activity.findViewById(R.id.balance_commit).performClick();
		AppTest.settle();
		bindFromDialog("您还未绑定推荐人，绑定推荐人才可以购买");
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(com.bellaria.activity.MemberPeopleInformationSaveActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(2, next.getIntExtra("personalFile", 0));

		user.account.addProperty("referrer", "13800000002");
		activity.findViewById(R.id.balance_commit).performClick();
		AppTest.settle();
		bindFromDialog("您还未绑定手机，绑定手机后才可以购买");
		next = shadowOf(activity).getNextStartedActivity();
		assertEquals(com.bellaria.activity.MemberAccountSecurityBindPhoneActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(0, user.orders.size());
	}

	@Test
	public void unsendableGoodsOpenTheirAreaPageAndTheAddressList() {
		BalanceActivity activity = open();
		// Removing the address after load leads to the error screen, which is then built from the
		// intent checkout started.
		user.addresses.remove(0);
		activity.findViewById(R.id.balance_commit).performClick();
		AppTest.settle();
		BalanceErrorAddressActivity error = Robolectric.buildActivity(BalanceErrorAddressActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		android.widget.ListView list = (android.widget.ListView) error.findViewById(R.id.lv_list_errorgoodsaddress);
		android.view.View row = list.getAdapter().getView(0, null, list);
		assertEquals("保湿面霜", text(row, R.id.good_title));

		row.findViewById(R.id.link).performClick();
		Intent page = shadowOf(error).getNextStartedActivity();
		assertEquals(com.bellaria.activity.AddressWebViewActivity.class.getName(), page.getComponent().getClassName());
		// The row's link opens a web page whose url ends with goods 501's area page.
		assertTrue(page.getStringExtra("url").endsWith("/goods/area/501.html"));

		// Changing the address opens the address manager and finishes the error screen.
		error.findViewById(R.id.changeAddress).performClick();
		assertEquals(com.bellaria.address.activity.AddressMangerActivity.class.getName(),
				shadowOf(error).getNextStartedActivity().getComponent().getClassName());
		assertTrue(error.isFinishing());
	}
}
