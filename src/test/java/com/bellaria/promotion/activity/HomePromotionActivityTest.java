/*
 * Checks the promotions screen against the seed that AppTest.startServer() sets up, with no login.
 * Once the load settles, only the running promotions are listed. Tapping a row starts a different
 * screen depending on the row.
 */
package com.bellaria.promotion.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.bellaria.activity.GoodsDetailsActivity;
import com.bellaria.activity.HomeTopicActivity;
import com.veldebex.activity.R;

import coffee.frame.pull2refresh.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import support.AppTest;

/** Promotions: the running promotions with their countdowns, a row to its topic or goods. */
@RunWith(RobolectricTestRunner.class)
public class HomePromotionActivityTest {

	@Before
	public void setUp() {
		AppTest.startServer();
	}

	@Test
	public void showsTheRunningPromotionsAndOpensARowsTarget() {
		HomePromotionActivity activity = Robolectric.buildActivity(HomePromotionActivity.class).setup().get();
		AppTest.settle();
		ListView list = ((XListView) activity.findViewById(R.id.list)).getListView();
		// Three promotions in the seed; the one that closed an hour ago is dropped.
		assertEquals(2, activity.mAdapter.getCount());

		// Row 0 is a topic promotion and must open the topic screen with object id 12. Row 1 below
		// is a goods promotion and opens goods details with product id 501. So the kind of row
		// decides which screen starts and which extra it carries.
		list.performItemClick(null, 0, 0);
		Intent topic = shadowOf(activity).getNextStartedActivity();
		assertEquals(HomeTopicActivity.class.getName(), topic.getComponent().getClassName());
		assertEquals(12, topic.getIntExtra("objId", 0));

		list.performItemClick(null, 1, 0);
		Intent goods = shadowOf(activity).getNextStartedActivity();
		assertEquals(GoodsDetailsActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals(501, goods.getIntExtra("proId", 0));
	}
}
