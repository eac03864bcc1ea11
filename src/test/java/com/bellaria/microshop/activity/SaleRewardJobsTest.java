/*
 * Walks from the wallet screen to the reward screen, then finds its two tab pages by the "type"
 * argument that each SaleRewardFragment carries. It counts the rows on each page and follows the
 * see-order view of one activity row into that activity's order list. Each screen is built from
 * the intent the previous screen started. Every hop therefore checks the intent's target and
 * extras, and then what the next screen shows.
 */
package com.bellaria.microshop.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static support.AppTest.text;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import coffee.frame.pull2refresh.XListView;

import com.bellaria.microshop.fragment.SaleRewardFragment;
import com.veldebex.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import support.AppTest;

/** 我的钱包 -> 交易中金额明细 (953 orders, 954 activity rewards) -> an activity's orders (956). */
@RunWith(RobolectricTestRunner.class)
public class SaleRewardJobsTest {

	@Before
	public void setUp() {
		AppTest.startServer();
		AppTest.login();
	}

	/**
	 * Scans the reward screen's fragments for the one whose "type" argument equals the given type,
	 * and fails the test with that type in the message if none matches. It reads the fragment's
	 * view, so it is only called after setup and settle.
	 */
	private static ListView page(SaleRewardActivity activity, int type) {
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
			if (fragment instanceof SaleRewardFragment && fragment.getArguments().getInt("type") == type) {
				return ((XListView) fragment.getView().findViewById(R.id.fragment_sale_reward_list)).getListView();
			}
		}
		throw new AssertionError("no page " + type);
	}

	/**
	 * Counts data rows only, by taking the list's footer view out of the adapter count.
	 */
	private static int rows(ListView list) {
		return list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	@Test
	public void rewardPagesListOrdersAndActivitiesAndOpenAnActivitysOrders() {
		WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
		// The wallet's in-transaction amount row is the view that starts the reward screen.
		wallet.findViewById(R.id.activity_wallet_transactionAmountLayout).performClick();
		Intent next = shadowOf(wallet).getNextStartedActivity();
		assertEquals(SaleRewardActivity.class.getName(), next.getComponent().getClassName());

		SaleRewardActivity reward = Robolectric.buildActivity(SaleRewardActivity.class, next).setup().get();
		AppTest.settle();
		// Orders whose reward is still in transaction: two of the seed's three.
		assertEquals(2, rows(page(reward, SaleRewardFragment.TYPE_SALE)));
		ListView activities = page(reward, SaleRewardFragment.TYPE_ACTIVITY);
		assertEquals(2, rows(activities));
		// Index 1 is the second of the two activity rows, the one whose order list is opened
		// below.
		View row = activities.getAdapter().getView(1, null, activities);
		assertEquals("母婴专场：售出1单", text(row, R.id.item_activity_task_describe));
		// The row's see-order view, not the row itself, starts the order list, passing that
		// activity's code as the activityCode extra.
		row.findViewById(R.id.item_activity_task_see_order).performClick();
		Intent orders = shadowOf(reward).getNextStartedActivity();
		assertEquals(SaleActivityOrderActivity.class.getName(), orders.getComponent().getClassName());
		assertEquals("A002", orders.getStringExtra("activityCode"));

		SaleActivityOrderActivity activity = Robolectric.buildActivity(SaleActivityOrderActivity.class, orders).setup().get();
		AppTest.settle();
		ListView list = ((XListView) activity.findViewById(R.id.activity_sale_order_list)).getListView();
		// Only one order belongs to activity A002, so index 0 below is that order.
		assertEquals(1, rows(list));
		View order = list.getAdapter().getView(0, null, list);
		assertEquals("订单号  SO20240503003", text(order, R.id.item_sale_order_code));
	}
}
