/*
 * Tests the refund flow for a paid order that is still awaiting preparation, from the order list's
 * refund button to the filed record, and the after-sale list's two tabs. Setup logs in, keeps the
 * account JSON, and adds one order to the user's server-side orders so that assertions can read
 * what the server stored. Every refund test opens the form through the order-list button and picks
 * its reason from a dialog before submitting. One test covers an order that gave points:
 * submitting first shows a countdown dialog whose confirm becomes clickable only after the wait.
 */
package com.bellaria.afterservice.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static support.AppTest.text;
import static support.AppTest.type;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import coffee.frame.pull2refresh.XListView;

import com.bellaria.activity.OrderActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldebex.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import support.AppTest;

/** After-sale: the refund form from the order list, and the records / refunds tabs. */
@RunWith(RobolectricTestRunner.class)
public class AfterServiceJobsTest {

	/**
	 * Server-side account JSON; filed after-sale records appear under its afterServices array.
	 */
	private JsonObject account;
	/**
	 * The single order added in setUp; tests change it before opening screens and read back its
	 * order_states.
	 */
	private JsonObject order;

	@Before
	public void setUp() {
		AppTest.startServer();
		AppTest.login();
		account = AppTest.account();
		// With givePoints 0 submission files straight away; the points test sets it to 10 to get
		// the countdown dialog.
		order = JsonParser.parseString("{\"orderId\":\"D2001\",\"aliasCode\":\"D2001\",\"createTime\":\"2024-05-01 10:00:00\","
				+ "\"acceptName\":\"张三\",\"mobilePhone\":\"13800000001\",\"address\":\"北京市朝阳区1号\",\"productAmt\":\"89.00\","
				+ "\"couponPay\":\"0.00\",\"emoneyPay\":\"0.00\",\"fare\":\"0.00\",\"totalPay\":\"89.00\",\"givePoints\":\"0\","
				+ "\"orderStateId\":\"100\",\"order_states\":\"待备货,已支付\",\"orderType\":0,\"customerServiceState\":0,"
				+ "\"moneyBackState\":1,\"gold\":0,\"isSign\":\"0\",\"shipmentDate\":\"\",\"deliveryList\":[],"
				+ "\"orderProducts\":[{\"articleId\":\"501\",\"articleTitle\":\"保湿面霜\",\"articlePrice\":\"89.00\","
				+ "\"articlePicPath\":\"upload/goods/501.jpg\",\"orderAmount\":\"1\"}]}").getAsJsonObject();
		AppTest.user().orders.add(order);
	}

	/** Opens the refund form the way the order list's 申请退款 button does. */
	private static AfterServiceRefundActivity openRefund() {
		OrderActivity orders = Robolectric.buildActivity(OrderActivity.class).setup().get();
		AppTest.settle();
		// The XListView wraps a plain ListView, whose adapter supplies the order rows.
		ListView list = ((XListView) orders.findViewById(R.id.list)).getListView();
		// Builds row 0 directly; for this order its btnDetail button is expected to read 申请退款.
		TextView button = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.btnDetail);
		assertEquals("申请退款", button.getText().toString());
		button.performClick();
		Intent next = shadowOf(orders).getNextStartedActivity();
		assertEquals(AfterServiceRefundActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(AfterServiceRefundActivity.class, next).setup().get();
	}

	private static void chooseReason(AfterServiceRefundActivity refund, int index) {
		refund.findViewById(R.id.refund_cause).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Selects the reason by index, then confirms with the positive button; index 1 gives
		// 错误或重复下单.
		shadowOf(dialog).clickOnItem(index);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs pending main-thread work so the chosen reason is written into the field before the
		// caller reads it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void refundIsFiledAndOpensItsRecord() {
		AfterServiceRefundActivity refund = openRefund();
		chooseReason(refund, 1);
		assertEquals("错误或重复下单", ((EditText) refund.findViewById(R.id.refund_cause)).getText().toString());
		refund.findViewById(R.id.afterservice_application).performClick();
		// The submit request and its answer complete here.
		AppTest.settle();
		Intent next = shadowOf(refund).getNextStartedActivity();
		assertEquals(AfterServiceOrderDetailActivity.class.getName(), next.getComponent().getClassName());
		// The detail screen opens with id 1, the first record filed, and typeId 2.
		assertEquals("1", next.getStringExtra("id"));
		assertEquals("2", next.getStringExtra("typeId"));
		JsonObject record = account.getAsJsonArray("afterServices").get(0).getAsJsonObject();
		assertEquals("错误或重复下单", record.get("afterServiceReason").getAsString());
		assertEquals("张三", record.get("applyName").getAsString());
		// Filing a refund appends 已售后 to the order's comma-separated state list.
		assertEquals("待备货,已支付,已售后", order.get("order_states").getAsString());
	}

	@Test
	public void refundChecksReasonNameThenPhone() {
		AfterServiceRefundActivity refund = openRefund();
		// With no reason chosen, a generic incomplete-information toast is shown.
		refund.findViewById(R.id.afterservice_application).performClick();
		assertEquals("请完成相关信息", ShadowToast.getTextOfLatestToast());
		chooseReason(refund, 0);
		// A 50-character name, built by filling a 50-char array and replacing each NUL with 张, is
		// rejected.
		type(refund, R.id.afterservice_refund_name, new String(new char[50]).replace('\0', '张'));
		refund.findViewById(R.id.afterservice_application).performClick();
		assertEquals("请填写正确姓名", ShadowToast.getTextOfLatestToast());
		type(refund, R.id.afterservice_refund_name, "张三");
		// A valid name with a phone containing letters fails the phone check next.
		type(refund, R.id.afterservice_refund_phone, "12ab");
		refund.findViewById(R.id.afterservice_application).performClick();
		assertEquals("请填写正确位手机号码", ShadowToast.getTextOfLatestToast());
		// After settling, no detail screen has been started, so none of the attempts was filed.
		AppTest.settle();
		assertEquals(null, shadowOf(refund).getNextStartedActivity());
	}

	@Test
	public void recordsAndRefundsTabsListTheirRecords() {
		JsonArray records = JsonParser.parseString("[{\"cusledgerdocid\":\"1\",\"typeId\":\"1\",\"orderAliasCode\":\"D2001\","
				+ "\"createTime\":\"2024-05-02 10:00:00\",\"stateName\":\"售后处理中\"},{\"cusledgerdocid\":\"2\",\"typeId\":\"2\","
				+ "\"orderAliasCode\":\"D2001\",\"createTime\":\"2024-05-03 10:00:00\",\"stateName\":\"退款审核中\"}]").getAsJsonArray();
		// Two records are seeded, one with typeId 1 and one with typeId 2.
		account.add("afterServices", records);
		AfterServiceOrderActivity activity = Robolectric.buildActivity(AfterServiceOrderActivity.class).setup().get();
		AppTest.settle();
		ListView list = ((XListView) activity.findViewById(R.id.list)).getListView();
		// The footer row is subtracted; the left tab lists only the typeId 1 record.
		assertEquals(1, list.getAdapter().getCount() - list.getFooterViewsCount());
		assertEquals("售后处理中", state(list));
		// The right tab lists the typeId 2 record instead, in the same ListView.
		activity.findViewById(R.id.tab_right).performClick();
		AppTest.settle();
		assertEquals(1, list.getAdapter().getCount() - list.getFooterViewsCount());
		assertEquals("退款审核中", state(list));
		// Clicking the row opens its detail with its cusledgerdocid 2 as the id extra.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(AfterServiceOrderDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2", next.getStringExtra("id"));
	}

	private static String state(ListView list) {
		// Builds a fresh view for row 0 and reads its state text.
		View row = list.getAdapter().getView(0, null, list);
		return text(row, R.id.item_afterservice_order_state);
	}

	@Test
	public void refundOfAnOrderThatGavePointsWaitsForTheCountdownThenFiles() {
		// Turns the order into a points-giving one, so submitting shows the countdown dialog
		// first.
		order.addProperty("givePoints", "10");
		AfterServiceRefundActivity refund = openRefund();
		chooseReason(refund, 1);
		refund.findViewById(R.id.afterservice_application).performClick();
		android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		View sure = dialog.findViewById(R.id.layout_countdown_dialog_sure);
		// Until the countdown ends, the confirm view is not clickable and nothing has been filed.
		assertEquals(false, sure.isClickable());
		assertEquals(false, account.has("afterServices"));
		// Advances the main looper clock by seven seconds so the countdown's posted steps run.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(7));
		assertEquals(true, sure.isClickable());
		sure.performClick();
		AppTest.settle();
		assertEquals("错误或重复下单", account.getAsJsonArray("afterServices").get(0).getAsJsonObject()
				.get("afterServiceReason").getAsString());
		assertEquals(AfterServiceOrderDetailActivity.class.getName(),
				shadowOf(refund).getNextStartedActivity().getComponent().getClassName());
	}
}
