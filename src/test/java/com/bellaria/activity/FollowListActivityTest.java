package com.bellaria.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import coffee.frame.pull2refresh.XListView;

import com.google.gson.JsonArray;
import com.veldebex.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import support.AppTest;

/** The goods the member follows (FollowListActivity). */
@RunWith(RobolectricTestRunner.class)
public class FollowListActivityTest {

	@Test
	public void listShowsTheFollowedGoods() {
		AppTest.startServer();
		AppTest.login();
		JsonArray follows = new JsonArray();
		follows.add("502");
		// Follows are stored as string ids in the account JSON. They are set before the screen is
		// built so its first load sees them.
		AppTest.account().add("follows", follows);
		FollowListActivity activity = Robolectric.buildActivity(FollowListActivity.class).setup().get();
		AppTest.settle();
		ListView list = ((XListView) activity.findViewById(R.id.follow_list)).getListView();
		// The XListView's inner list counts its footer as an adapter item, so footers are
		// subtracted to count goods only.
		assertEquals(1, list.getAdapter().getCount() - list.getFooterViewsCount());
		TextView price = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.goods_price);
		assertEquals("¥19.90", price.getText().toString());
	}
}
