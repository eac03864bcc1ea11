/*
 * Drives the flash-sale screen after a login, against the seeded sales. The default tab lists two
 * sales, and a row opens goods details in one of two ways: a sale in stock passes its activity id,
 * a sold-out one passes its product id. The right tab and the left tab each refill the same list
 * with one sale, read after AppTest.settle(). A second test only follows the title button to the
 * hints screen and checks that screen's title.
 */
package com.bellaria.seckill;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.bellaria.activity.GoodsDetailsActivity;
import com.veldebex.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import support.AppTest;

/** Flash sales: three tabs of sales, a row to the goods details. */
@RunWith(RobolectricTestRunner.class)
public class SeckillActivityTest {

	@Before
	public void setUp() {
		AppTest.startServer();
		AppTest.login();
	}

	@Test
	public void showsTheSalesOfEachTabAndOpensTheGoods() {
		SeckillActivity activity = Robolectric.buildActivity(SeckillActivity.class).setup().get();
		AppTest.settle();
		// The ListView is looked up once and reused after each tab switch, while the count is read
		// from activity.mAdapter every time.
		ListView list = activity.mListView.getListView();
		// On now: 71 (in stock, opened by its activity) and 72 (sold out, opened as plain goods).
		assertEquals(2, activity.mAdapter.getCount());
		list.performItemClick(null, 0, 0);
		Intent sale = shadowOf(activity).getNextStartedActivity();
		assertEquals(GoodsDetailsActivity.class.getName(), sale.getComponent().getClassName());
		assertEquals(71, sale.getIntExtra("activityId", 0));
		list.performItemClick(null, 1, 0);
		assertEquals(502, shadowOf(activity).getNextStartedActivity().getIntExtra("proId", 0));

		// A tab switch loads its sales, so settle before counting. The getNextStartedActivity
		// calls above already took the earlier starts off the queue, so the next start read is
		// this tab's.
		activity.findViewById(R.id.tab_right).performClick();
		AppTest.settle();
		assertEquals(1, activity.mAdapter.getCount());
		list.performItemClick(null, 0, 0);
		assertEquals(503, shadowOf(activity).getNextStartedActivity().getIntExtra("proId", 0));

		activity.findViewById(R.id.tab_left).performClick();
		AppTest.settle();
		assertEquals(1, activity.mAdapter.getCount());
		list.performItemClick(null, 0, 0);
		assertEquals(504, shadowOf(activity).getNextStartedActivity().getIntExtra("proId", 0));
	}

	@Test
	public void theTitleButtonOpensTheFlashSaleHints() {
		SeckillActivity activity = Robolectric.buildActivity(SeckillActivity.class).setup().get();
		// No settle is needed here. The button starts the hints screen directly, and the hints
		// screen is then built from the very intent that was started.
		activity.findViewById(R.id.title_right_text).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(SeckillEsotericaActivity.class.getName(), intent.getComponent().getClassName());
		SeckillEsotericaActivity hints = Robolectric.buildActivity(SeckillEsotericaActivity.class, intent).setup().get();
		assertEquals("秒杀秘籍", ((android.widget.TextView) hints.findViewById(R.id.title_middle)).getText().toString());
	}
}
