package com.bellaria.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static support.AppTest.text;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.veldebex.activity.R;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import support.AppTest;

/** Goods lists of a category and of a coupon rule. */
@RunWith(RobolectricTestRunner.class)
public class CategoryJobsTest {

	@Before
	public void setUp() {
		AppTest.startServer();
		AppTest.login();
	}

	/**
	 * The click is taken by position, so a null view is enough. The started intent must open goods
	 * details for the given proId.
	 */
	private static void assertOpensGoods(Activity activity, GridView grid, int position, int proId) {
		grid.performItemClick(null, position, 0);
		Intent goods = shadowOf(activity).getNextStartedActivity();
		assertEquals(GoodsDetailsActivity.class.getName(), goods.getComponent().getClassName());
		// proId is read as an int extra with default 0, so a missing extra fails the check.
		assertEquals(proId, goods.getIntExtra("proId", 0));
	}

	@Test
	public void aCategoryListsItsGoodsOnSaleAndOffersTheFilter() {
		// catId goes in as a string, while the filter intent carries the category as the int extra
		// cid.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryGoodsListActivity.class)
				.putExtra("catId", "11").putExtra("catName", "护肤");
		CategoryGoodsListActivity activity = Robolectric.buildActivity(CategoryGoodsListActivity.class, intent).setup().get();
		AppTest.settle();
		GridView grid = (GridView) activity.findViewById(R.id.gridview);
		// Category 11 holds 501 and 505; 505 is off the shelf.
		assertEquals(1, grid.getAdapter().getCount());
		assertOpensGoods(activity, grid, 0, 501);

		activity.findViewById(R.id.filter).performClick();
		ShadowActivity.IntentForResult filter = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(GoodsFiltrationActivity.class.getName(), filter.intent.getComponent().getClassName());
		assertEquals(11, filter.intent.getIntExtra("cid", 0));
		// 100 is the request code the grid uses for the filter. The coupon test passes the same
		// code back by hand below.
		assertEquals(100, filter.requestCode);
		// The filter offers the brands and attributes of the category's goods (123).
		assertEquals(1, pick(filter.intent, "保湿").size());
	}

	/** Opens the filter screen and finds the value views with the text. */
	private static ArrayList<View> pick(Intent intent, String text) {
		// The filter screen is built from the intent the grid started, so it sees the same cid or
		// ruleId.
		GoodsFiltrationActivity filtration = Robolectric.buildActivity(GoodsFiltrationActivity.class, intent).setup().get();
		AppTest.settle();
		ArrayList<View> found = new ArrayList<View>();
		// FIND_VIEWS_WITH_TEXT matches views whose text contains the value, ignoring case, so
		// every such view in the window is returned.
		filtration.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		return found;
	}

	@Test
	public void aCouponListsTheGoodsItsRuleCoversMostSoldFirst() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponGoodsListActivity.class)
				.putExtra("ruleId", "31").putExtra("couponContent", "买满¥99,用券立减¥10").putExtra("title", "美妆");
		CouponGoodsListActivity activity = Robolectric.buildActivity(CouponGoodsListActivity.class, intent).setup().get();
		AppTest.settle();
		// The rule text at the top comes straight from the couponContent extra.
		assertEquals("买满¥99,用券立减¥10", text(activity, R.id.rule_content));
		GridView grid = (GridView) activity.findViewById(R.id.gridview);
		// Rule 31 covers categories 11 and 12: 501 (320 sold) and 503 (150 sold); 505 is off the shelf.
		assertEquals(2, grid.getAdapter().getCount());
		// The grid is ordered by sales, highest first: 501 is at position 0 and 503 at position 1.
		assertOpensGoods(activity, grid, 0, 501);
		assertOpensGoods(activity, grid, 1, 503);

		activity.findViewById(R.id.filter).performClick();
		ShadowActivity.IntentForResult filter = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(GoodsFiltrationActivity.class.getName(), filter.intent.getComponent().getClassName());
		assertEquals(31, filter.intent.getIntExtra("ruleId", 0));

		// Picking the shade of 503 reloads the list with that goods alone.
		View shade = pick(filter.intent, "正红").get(0);
		shade.performClick();
		// The value view's context is the filter activity, which is how the test reaches its
		// submit button.
		Activity filtration = (Activity) shade.getContext();
		filtration.findViewById(R.id.filtration_submit_btn).performClick();
		// The filter's result intent goes to the grid with code 100 and RESULT_OK, and the grid
		// reloads in response.
		activity.onActivityResult(100, Activity.RESULT_OK, shadowOf(filtration).getResultIntent());
		AppTest.settle();
		assertEquals(1, grid.getAdapter().getCount());
		assertOpensGoods(activity, grid, 0, 503);
	}

	@Test
	public void theCategoryPageSearchBoxOpensTheSearch() {
		CategoryWebViewActivity activity = Robolectric.buildActivity(CategoryWebViewActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), CategoryWebViewActivity.class)).setup().get();
		// Clicking the search box starts the search history screen.
		activity.findViewById(R.id.search_edit).performClick();
		assertEquals(SearchHistoryActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
