/*
 * Exercises the member order screens against the server. setUp adds two orders to the logged-in
 * user's order array, one shipped and paid and one cancelled, and a test may add more before
 * open() builds OrderActivity. Helpers reach the XListView's inner ListView and draw rows through
 * its adapter. The same JsonArray is read and written by the server, so edits made here show up in
 * the next load, and server-side changes such as signing or deleting can be read back from it.
 */
package com.bellaria.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static support.AppTest.text;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import coffee.frame.pull2refresh.XListView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldebex.activity.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import support.AppTest;

/** The member's orders (OrderActivity): the list, its detail, confirm receipt and delete. */
@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {

	/**
	 * The user's live order array held by the server; tests change it directly and read it back
	 * after server calls.
	 */
	private JsonArray orders;

	@Before
	public void setUp() {
		AppTest.startServer();
		AppTest.login();
		orders = AppTest.user().orders;
		// One day back in milliseconds, in the same pattern as createTime, gives the shipped order
		// a shipment date; the confirm-receipt test expects that order's delivery layout to be
		// visible.
		String yesterday = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 86400000L));
		orders.add(order("D1001", "100", "已发货,已支付", yesterday));
		orders.add(order("D1002", "102", "已取消", ""));
	}

	private static JsonObject order(String code, String stateId, String states, String shipmentDate) {
		// Every order starts from the same one-product template with the same amounts, so only the
		// code, state id, state text and shipment date differ between orders.
		JsonObject order = JsonParser.parseString("{\"createTime\":\"2024-05-01 10:00:00\",\"acceptName\":\"张三\","
				+ "\"mobilePhone\":\"13800000001\",\"address\":\"北京市朝阳区1号\",\"productAmt\":\"89.00\",\"couponPay\":\"0.00\","
				+ "\"emoneyPay\":\"0.00\",\"fare\":\"0.00\",\"totalPay\":\"89.00\",\"givePoints\":\"0\",\"orderType\":0,"
				+ "\"customerServiceState\":0,\"moneyBackState\":0,\"gold\":0,\"isSign\":\"0\",\"deliveryList\":[],"
				+ "\"orderProducts\":[{\"articleId\":\"501\",\"articleTitle\":\"保湿面霜\",\"articlePrice\":\"89.00\","
				+ "\"articlePicPath\":\"upload/goods/501.jpg\",\"orderAmount\":\"1\"}]}").getAsJsonObject();
		// The code fills both orderId and aliasCode, and the rows show it after the order number
		// label.
		order.addProperty("orderId", code);
		order.addProperty("aliasCode", code);
		order.addProperty("orderStateId", stateId);
		order.addProperty("order_states", states);
		order.addProperty("shipmentDate", shipmentDate);
		return order;
	}

	private static ListView list(OrderActivity activity) {
		return ((XListView) activity.findViewById(R.id.list)).getListView();
	}

	/** The number of order rows shown (the list's footer left out). */
	private static int rows(OrderActivity activity) {
		ListView list = list(activity);
		// Both header and footer rows are taken off; with only the two setUp orders this gives 2.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The row of the order at position, as the list draws it. */
	private static View row(OrderActivity activity, int position) {
		ListView list = list(activity);
		// Each call draws a new View with no recycled view, so a check made after a change has to
		// call row() again to see the reloaded state.
		return list.getAdapter().getView(position, null, list);
	}

	private static OrderActivity open() {
		OrderActivity activity = Robolectric.buildActivity(OrderActivity.class).setup().get();
		// Settling lets the first page load before any test reads rows.
		AppTest.settle();
		return activity;
	}

	@Test
	public void listShowsOrdersAndOpensTheDetail() {
		OrderActivity activity = open();
		// Rows come in reverse of the array: D1002, added last, is row 0 and D1001 is row 1.
		assertEquals(2, rows(activity));
		assertEquals("订单号:D1002", ((TextView) row(activity, 0).findViewById(R.id.order_id)).getText().toString());
		assertEquals("追踪订单", ((TextView) row(activity, 1).findViewById(R.id.btnDetail)).getText().toString());
		list(activity).performItemClick(row(activity, 1), 1, 1);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
		OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, next).setup().get();
		assertEquals("订单号:D1001", text(detail, R.id.order_detail_code));
	}

	@Test
	public void unpaidTabShowsOnlyUnpaidOrders() {
		// The third order is added before open(), so it is part of the first load, yet the unpaid
		// tab must still show it alone.
		orders.add(order("D1003", "101", "待支付", ""));
		OrderActivity activity = open();
		activity.findViewById(coffee.lib.R.id.tab_nonpayment).performClick();
		AppTest.settle();
		assertEquals(1, rows(activity));
		assertEquals("去支付", ((TextView) row(activity, 0).findViewById(R.id.btnDetail)).getText().toString());
	}

	@Test
	public void paidTabShowsOnlyPaidOrdersNotYetShipped() {
		// It has the same state id as D1001 but no shipment, so only it belongs in the paid tab.
		orders.add(order("D1003", "100", "待备货,已支付", ""));
		OrderActivity activity = open();
		activity.findViewById(coffee.lib.R.id.tab_prepaid).performClick();
		AppTest.settle();
		assertEquals(1, rows(activity));
		assertEquals("订单号:D1003", ((TextView) row(activity, 0).findViewById(R.id.order_id)).getText().toString());
	}

	@Test
	public void confirmReceiptSignsTheOrder() {
		OrderActivity activity = open();
		View row = row(activity, 1);
		assertEquals(View.VISIBLE, row.findViewById(R.id.order_delivery_layout).getVisibility());
		row.findViewById(R.id.order_delivery_sure).performClick();
		// The confirm button only opens a dialog; the sign request is sent from the dialog's
		// positive button.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppTest.settle();
		assertEquals("订单签收成功", ShadowToast.getTextOfLatestToast());
		// orders.get(0) is D1001, the order shown as row 1.
		assertEquals("1", orders.get(0).getAsJsonObject().get("isSign").getAsString());
		// Row 1 is drawn again so the check sees the state after the reload.
		assertEquals(View.GONE, row(activity, 1).findViewById(R.id.order_delivery_layout).getVisibility());
	}

	@Test
	public void deleteRemovesACancelledOrder() {
		OrderActivity activity = open();
		View row = row(activity, 0);
		assertEquals(View.VISIBLE, row.findViewById(R.id.item_order_delet_order_btn).getVisibility());
		row.findViewById(R.id.item_order_delet_order_btn).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppTest.settle();
		assertEquals("删除订单成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, rows(activity));
		// The delete goes through the server as well as the list: 2 rows become 1, and the array
		// shrinks from 2 to 1.
		assertEquals(1, orders.size());
	}

	@Test
	public void payFromTheListOpensTheDetailThenThePayment() {
		orders.add(order("D1003", "101", "待支付", ""));
		OrderActivity activity = open();
		// D1003, added last, is row 0, and its button opens the detail screen; payment is started
		// from there.
		row(activity, 0).findViewById(R.id.btnDetail).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
		OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, next).setup().get();
		AppTest.settle();
		detail.findViewById(R.id.order_detail_pay).performClick();
		Intent pay = shadowOf(detail).getNextStartedActivity();
		assertEquals(ThirdPartyPaymentActivity.class.getName(), pay.getComponent().getClassName());
		// The price passed on matches the template's 89.00 amount.
		assertEquals("89.00", pay.getStringExtra("orderPrice"));
		assertEquals("GOODS", pay.getStringExtra("business"));
	}

	@Test
	public void trackingShowsTheDeliveryAndTheReturnRefreshesTheOrder() {
		// The delivery entry is put on D1001 before open(), so the detail screen opened from row 1
		// lists it.
		orders.get(0).getAsJsonObject().add("deliveryList", JsonParser.parseString(
				"[{\"context\":\"已揽件\",\"time\":\"2024-05-02 09:00:00\"}]"));
		OrderActivity activity = open();
		row(activity, 1).findViewById(R.id.btnDetail).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, next).setup().get();
		AppTest.settle();
		ListView delivery = (ListView) detail.findViewById(R.id.order_detail_delivery);
		assertEquals("已揽件", ((TextView) delivery.getAdapter().getView(0, null, delivery)
				.findViewById(R.id.location)).getText().toString());

		orders.get(0).getAsJsonObject().addProperty("order_states", "已签收,已支付");
		orders.get(0).getAsJsonObject().addProperty("isSign", "1");
		// onActivityResult is called directly, as if the detail screen had returned, and the list
		// reloads from the array edited just above.
		activity.onActivityResult(101, android.app.Activity.RESULT_CANCELED, null);
		AppTest.settle();
		assertEquals("已签收,已支付", ((TextView) row(activity, 1).findViewById(R.id.textOrderStatus)).getText().toString());
	}

	@Test
	public void footerLoadsTheNextPage() {
		// Five more cancelled orders make seven. The first load shows five; clicking the first
		// child of the footer, which is the adapter's last item, loads the other two, so D1001,
		// first in the array, ends up at row 6.
		for (int i = 3; i <= 7; i++) {
			orders.add(order("D100" + i, "102", "已取消", ""));
		}
		OrderActivity activity = open();
		assertEquals(5, rows(activity));
		ListView list = list(activity);
		((android.view.ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0).performClick();
		AppTest.settle();
		assertEquals(7, rows(activity));
		assertEquals("订单号:D1001", ((TextView) row(activity, 6).findViewById(R.id.order_id)).getText().toString());
	}

	@Test
	public void afterSaleOfAGoldOrderIsSentToTheDesktopSite() {
		// A signed order with after-sale state 1 and gold 1; its button carries the after-sale
		// label, but the click only shows a toast and starts no activity.
		JsonObject signed = order("D1004", "100", "已签收,已支付", "");
		signed.addProperty("customerServiceState", 1);
		signed.addProperty("gold", 1);
		orders.add(signed);
		OrderActivity activity = open();
		TextView button = (TextView) row(activity, 0).findViewById(R.id.btnDetail);
		assertEquals("申请售后", button.getText().toString());
		button.performClick();
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
		assertEquals("如需售后，请到电脑端进行售后", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pointSaleOrdersListOnlyOrdersOfType33() {
		JsonObject pointSale = order("D1005", "100", "待备货,已支付", "");
		pointSale.addProperty("orderType", 33);
		orders.add(pointSale);
		// Of the three orders, only D1005 carries orderType 33, so the point-sale list shows one
		// row.
		OrderPointSaleGoodsActivity activity = Robolectric.buildActivity(OrderPointSaleGoodsActivity.class).setup().get();
		AppTest.settle();
		ListView list = ((XListView) activity.findViewById(R.id.list)).getListView();
		assertEquals(1, list.getAdapter().getCount() - list.getFooterViewsCount());
		assertEquals("订单号:D1005", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.order_id)).getText().toString());
	}

	/** OrderSubmitCallback opens the goods orders with payResult true after a checkout paid in full. */
	@Test
	public void paidCheckoutOpensTheGoodsOrdersSayingItWasPaid() {
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), OrderGoodsActivity.class)
				.putExtra("payResult", true);
		// The payResult extra alone, with no checkout run, makes the screen show the paid toast
		// and list the two setUp orders.
		OrderGoodsActivity activity = Robolectric.buildActivity(OrderGoodsActivity.class, intent).setup().get();
		AppTest.settle();
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		ListView list = ((XListView) activity.findViewById(R.id.list)).getListView();
		assertEquals(2, list.getAdapter().getCount() - list.getFooterViewsCount());
	}
}
