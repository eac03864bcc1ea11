/*
 * Drives the sale-order screens end to end against the server that AppTest starts. The first test
 * builds the list and clicks a row. It checks the detail intent that click started, then builds
 * the detail screen from that same intent, so the two screens are tested as one path. The second
 * test builds the detail screen directly with an order id the server does not know. It checks that
 * the server's message is toasted and that no goods rows are added.
 */
package com.bellaria.microshop.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static support.AppTest.text;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;

import coffee.frame.pull2refresh.XListView;

import com.veldebex.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import support.AppTest;

/** 销售单 (950) -> a row -> 订单详情 (951). The home page starts the list with a plain intent. */
@RunWith(RobolectricTestRunner.class)
public class SaleOrderJobsTest {

	/**
	 * Every test starts the server and logs in first, so each screen below loads as a signed-in
	 * user.
	 */
	@Before
	public void setUp() {
		AppTest.startServer();
		AppTest.login();
	}

	/**
	 * Builds the detail screen from the given intent and settles before returning, so callers can
	 * assert on fields filled from the server's reply.
	 */
	private static SaleOrderDetailActivity detail(Intent intent) {
		SaleOrderDetailActivity activity = Robolectric.buildActivity(SaleOrderDetailActivity.class, intent).setup().get();
		AppTest.settle();
		return activity;
	}

	@Test
	public void saleOrderRowOpensItsDetail() {
		SaleOrderActivity list = Robolectric.buildActivity(SaleOrderActivity.class).setup().get();
		AppTest.settle();
		ListView listView = ((XListView) list.findViewById(R.id.activity_sale_order_list)).getListView();
		// The adapter's count includes the list's footer view, so subtracting the footer count
		// leaves the three orders.
		assertEquals(3, listView.getAdapter().getCount() - listView.getFooterViewsCount());
		// No header count is subtracted, so position 1 is the second row, and that is why the
		// expected order id is the second order's.
		listView.performItemClick(listView.getAdapter().getView(1, null, listView), 1, 1);
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(SaleOrderDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("SO20240502002", next.getStringExtra("orderId"));

		SaleOrderDetailActivity activity = detail(next);
		assertEquals("订单号  SO20240502002", text(activity, R.id.activity_sale_order_detail_code));
		assertEquals("阿梅", text(activity, R.id.activity_sale_order_detail_buyer));
		assertEquals("¥6.45", text(activity, R.id.activity_sale_order_detail_reward));
		// The goods container gets one child view per goods line, and this order has a single
		// line.
		assertEquals(1, ((LinearLayout) activity.findViewById(R.id.activity_sale_order_detail_goods)).getChildCount());
	}

	@Test
	public void unknownOrderShowsTheServersMessage() {
		// This bypasses the list, so only the orderId extra is set on the intent.
		SaleOrderDetailActivity activity = detail(new Intent(RuntimeEnvironment.getApplication(), SaleOrderDetailActivity.class)
				.putExtra("orderId", "SO-NONE"));
		assertEquals("订单不存在", ShadowToast.getTextOfLatestToast());
		// After the error reply the goods container stays empty.
		assertEquals(0, ((LinearLayout) activity.findViewById(R.id.activity_sale_order_detail_goods)).getChildCount());
	}
}
