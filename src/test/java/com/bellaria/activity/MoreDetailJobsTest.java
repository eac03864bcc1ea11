/*
 * Drives the promotion goods screen and a home column screen against the server that setUp starts
 * and logs into. It checks the list sizes, the dialog and toast that add-to-cart gives, and the
 * goods screen that a column row opens.
 */
package com.bellaria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.veldebex.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import coffee.frame.pull2refresh.XListView;

import support.AppTest;

/** A promotion's goods with add to cart, and a home column's goods. */
@RunWith(RobolectricTestRunner.class)
public class MoreDetailJobsTest {

	@Before
	public void setUp() {
		// The server has to be running before login, and each test builds its activity only after
		// both, so the screens load the logged-in data.
		AppTest.startServer();
		AppTest.login();
	}

	/** The add-to-cart button of a row of the goods list. */
	private static View addButton(MoreDetailActivity activity, int position) {
		// The adapter is asked for a fresh row with no recycled view, so the button found there
		// carries the listener that the adapter binds for that position.
		ListView list = activity.mListView.getListView();
		return activity.mAdapter.getView(position, null, list).findViewById(R.id.more_activity_item_add_cart);
	}

	@Test
	public void listsThePromotionsGoodsAndPutsOneIntoTheCart() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoreDetailActivity.class)
				.putExtra("objId", 7).putExtra("title", "美妆满99减10");
		MoreDetailActivity activity = Robolectric.buildActivity(MoreDetailActivity.class, intent).setup().get();
		// The goods count is read only after settle, so the loaded goods are already in the
		// adapter.
		AppTest.settle();
		// Promotion 7 holds 501, 503 and 505.
		assertEquals(3, activity.mAdapter.getCount());

		// Row 0 holds an item the server accepts, so the click ends in the success dialog rather
		// than a toast.
		addButton(activity, 0).performClick();
		AppTest.settle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("已成功加入购物车", shadowOf(dialog).getMessage().toString());

		// 505 is off the shelf.
		addButton(activity, 2).performClick();
		// The toast is read with no settle after the click, so it must be shown during the click
		// itself.
		assertEquals("抱歉, 商品缺货或已下架~", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aChannelShowsTheGoodsOfItsColumn() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelActivity.class).putExtra("columnId", 2181);
		ChannelActivity activity = Robolectric.buildActivity(ChannelActivity.class, intent).setup().get();
		AppTest.settle();
		ListView list = ((XListView) activity.findViewById(R.id.fragment_chanel_content_list)).getListView();
		// The adapter count includes the XListView's header and footer rows, so both are taken off
		// to leave the two goods rows.
		assertEquals(2, list.getAdapter().getCount() - list.getFooterViewsCount() - list.getHeaderViewsCount());

		list.performItemClick(null, 1, 0);
		Intent goods = shadowOf(activity).getNextStartedActivity();
		assertEquals(GoodsDetailsActivity.class.getName(), goods.getComponent().getClassName());
		// The column rows hand the goods id on under a key the code left blank.
		assertEquals(503, goods.getIntExtra("", 0));
	}
}
