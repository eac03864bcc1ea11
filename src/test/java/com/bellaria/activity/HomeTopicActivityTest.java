/*
 * Opens HomeTopicActivity under Robolectric with a topic id and title, then counts the rows of its
 * goods grid. The same controller then receives a second intent for another topic, and the count
 * is read again from the grid view already held, so the screen must refill its existing grid
 * rather than build a new one.
 */
package com.bellaria.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.GridView;

import com.veldebex.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import support.AppTest;

/** Topic goods: the goods of a topic, reloaded for a new topic. */
@RunWith(RobolectricTestRunner.class)
public class HomeTopicActivityTest {

	@Before
	public void setUp() {
		AppTest.startServer();
	}

	/**
	 * Builds the intent the topic screen reads; only objId changes between calls, and the title
	 * stays fixed.
	 */
	private static Intent topic(int objId) {
		return new Intent(RuntimeEnvironment.getApplication(), HomeTopicActivity.class)
				.putExtra("objId", objId).putExtra("title", "美妆专场");
	}

	@Test
	public void showsTheTopicGoodsOnSaleAndReloadsOnANewIntent() {
		ActivityController<HomeTopicActivity> controller = Robolectric.buildActivity(HomeTopicActivity.class, topic(12)).setup();
		AppTest.settle();
		GridView grid = (GridView) controller.get().findViewById(R.id.gridview);
		// Topic 12 holds 501, 503 and 505; 505 is off the shelf.
		assertEquals(2, grid.getAdapter().getCount());

		controller.newIntent(topic(13));
		AppTest.settle();
		assertEquals(1, grid.getAdapter().getCount());
	}
}
