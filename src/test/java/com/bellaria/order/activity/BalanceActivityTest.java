package com.bellaria.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
	private State.User user;

	@Before
	public void setUp() {
		AppTest.startServer();
		AppTest.login();
		user = StandInServer.state().users.get(AppTest.USER);
		addAddress(user);
	}

	/** The buyer's one receiving address (from the tree of 119). */
	public static void addAddress(State.User user) {
		user.addresses.add(com.google.gson.JsonParser.parseString("{\"id\":1,\"acceptName\":\"林小雅\",\"mobilePhone\":\"13800000001\","
				+ "\"province\":\"北京\",\"city\":\"北京市\",\"area\":\"东城区\",\"address\":\"王府井大街8号\",\"post\":\"100006\","
				+ "\"province_id\":1,\"city_id\":101,\"area_id\":10101,\"isTradeAddress\":1}"));
	}

	private BalanceActivity open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BalanceActivity.class);
		intent.putExtra("ids", "501,502");
		intent.putExtra("fromShopCart", true);
		BalanceActivity activity = Robolectric.buildActivity(BalanceActivity.class, intent).setup().get();
		AppTest.settle();
		return activity;
	}

	/** Any alert shown with that message (screens of earlier tests may show their own). */
	private static boolean shownAlert(String message) {
		for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof AlertDialog && message.equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()))) {
				return true;
			}
		}
		return false;
	}

	private static String text(BalanceActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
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
		assertEquals("128.80", next.getStringExtra("orderPrice"));
		Order_Info order = (Order_Info) next.getSerializableExtra("orderInfo");
		assertEquals("false", order.getOrderIsPaid());
		assertEquals(1, user.orders.size());
		assertEquals(0, user.cart.size());
	}

	@Test
	public void noAddressIsRefused() {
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
		activity.findViewById(R.id.balance_emoney_switch).performClick();
		activity.findViewById(R.id.balance_commit).performClick();
		AppTest.settle();

		assertTrue(shownAlert("E钱包金额不足以支付该订单"));
		assertEquals(0, user.orders.size());
	}
}
