/*
 * Drives the agent shop's order screens against a fresh server state with a signed-in member.
 * ShopSellInfoActivity and ShopSelfOrderActivity each fill their two lists once the queued work
 * settles. The send-goods test takes a row straight from ShopSelfOrderActivity.unSends and hands
 * it to ShopSelfSendGoodsActivity. It then feeds that screen's result back into the same
 * ShopSelfOrderActivity, which shows how the order list drops a sent order. The order() helper
 * reads the first seeded agent-shop order from the server state, so assertions see what the send
 * request changed on the server side.
 */
package com.bellaria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.AppTest.text;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.bellaria.bean.MemberOrderListBean;
import com.bellaria.bean.ShopSelfBean;
import com.google.gson.JsonObject;
import com.veldebex.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;
import support.AppTest;

/** The agent shop's sales and own-goods orders: ShopSellInfoActivity, ShopSelfOrderActivity, ShopSelfSendGoodsActivity. */
@RunWith(RobolectricTestRunner.class)
public class ShopOrderJobsTest {

	/**
	 * Every test needs both steps, and in this order: the server state comes up first, then the
	 * member signs in.
	 */
	@Before
	public void setUp() {
		AppTest.startServer();
		AppTest.login();
	}

	@Test
	public void sellInfoListsAgentAndOwnGoodsSales() {
		// setup() runs the activity through create, start and resume, but the list data only
		// arrives after AppTest.settle() lets the pending work finish.
		ShopSellInfoActivity info = Robolectric.buildActivity(ShopSellInfoActivity.class).setup().get();
		AppTest.settle();
		ListView agentSales = (ListView) info.findViewById(R.id.list_2);
		ListView ownSales = (ListView) info.findViewById(R.id.list_1);
		// The seeded data gives one sale of each kind, so each adapter holds exactly one row.
		assertEquals(1, agentSales.getAdapter().getCount());
		assertEquals(1, ownSales.getAdapter().getCount());
	}

	@Test
	public void selfOrdersListUnsentAndAllAndOpenTheOrderDetail() {
		ShopSelfOrderActivity orders = Robolectric.buildActivity(ShopSelfOrderActivity.class).setup().get();
		AppTest.settle();
		ListView unsent = (ListView) orders.findViewById(R.id.list_1);
		assertEquals(1, unsent.getAdapter().getCount());
		// A row view is inflated through the adapter with no recycled view, so the formatted
		// amount can be read without laying out the ListView.
		assertEquals("¥5.80", ((TextView) unsent.getAdapter().getView(0, null, unsent).findViewById(R.id.shop_amount_2)).getText().toString());
		assertEquals(2, ((ListView) orders.findViewById(R.id.list_2)).getAdapter().getCount());

		// performItemClick with a null view and position 0 runs the list's click listener for the
		// first unsent order.
		unsent.performItemClick(null, 0, 0);
		Intent detail = shadowOf(orders).getNextStartedActivity();
		assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The detail screen gets the full order bean as a Serializable extra, not just an id.
		MemberOrderListBean.OrderBean order = (MemberOrderListBean.OrderBean) detail.getSerializableExtra("activity_order");
		assertEquals("S20240501001", order.aliasCode);
		// totalPay is a string in the bean, so it is parsed and compared with a tolerance of
		// 0.001.
		assertEquals(68.0, Double.parseDouble(order.totalPay), 0.001);
		assertTrue(detail.getBooleanExtra("shop", false));
	}

	/**
	 * ShopOrderAdapter hands the order over as "activity_order" but this screen reads it under
	 * the blanked key "", so it is started here the way it reads its intent.
	 */
	@Test
	public void sendGoodsNeedsCarrierAndBillThenMarksTheOrderSent() {
		ShopSelfOrderActivity orders = Robolectric.buildActivity(ShopSelfOrderActivity.class).setup().get();
		AppTest.settle();
		// This is the same object the list holds, so the result handling later can be checked
		// against it.
		ShopSelfBean.ShopOrderBean order = orders.unSends.get(0);
		Intent intent = new Intent(orders, ShopSelfSendGoodsActivity.class).putExtra("", order);
		ShopSelfSendGoodsActivity send = Robolectric.buildActivity(ShopSelfSendGoodsActivity.class, intent).setup().get();
		AppTest.settle();
		assertEquals("S20240501001", text(send, R.id.shop_order_id));

		// With no carrier and no bill number, the send button must leave the server order
		// untouched: stateId stays 9.
		send.findViewById(R.id.shop_goods_send).performClick();
		assertEquals("", ShadowToast.getTextOfLatestToast());
		assertEquals(9, order().get("stateId").getAsInt());

		send.findViewById(R.id.shop_carrier).performClick();
		// clickOnItem(1) picks the second entry of the carrier list dialog, and its label is then
		// written into the carrier field.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("中通快递", text(send, R.id.shop_carrier));
		((TextView) send.findViewById(R.id.shop_bill_no)).setText("ZT123456789");
		send.findViewById(R.id.shop_goods_send).performClick();
		AppTest.settle();

		// After a valid send, the server order moves from state 9 to 7 and stores the bill number
		// as expressId.
		assertEquals(7, order().get("stateId").getAsInt());
		assertEquals("ZT123456789", order().get("expressId").getAsString());
		assertTrue(send.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(send).getResultCode());
		// The result intent carries the order id, which the list screen uses to find the order it
		// must update.
		assertEquals("S20240501001", shadowOf(send).getResultIntent().getStringExtra("orderId"));

		// Request code 101 is passed by hand, because the send screen was not started from this
		// list. The unsent list then empties, and the first entry of the full list is no longer in
		// state 9.
		orders.onActivityResult(101, Activity.RESULT_OK, shadowOf(send).getResultIntent());
		assertEquals(0, orders.unSends.size());
		assertFalse(orders.alls.get(0).getStateId() == 9);
	}

	/**
	 * Reads the first order of the signed-in member's agent shop straight from the seeded JSON.
	 * Each call re-reads it, so it reflects any change the app's requests made.
	 */
	private static JsonObject order() {
		return StandInServer.state().seed.getAsJsonObject("agentShops").getAsJsonObject(AppTest.USER)
				.getAsJsonArray("orders").get(0).getAsJsonObject();
	}
}
