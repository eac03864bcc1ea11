/*
 * Exercises search from the history screen through the result grid, with a server started before
 * each test. Only some tests log in, so history and suggestions are checked both with and without
 * a user. Searches reach SearchResultActivity through the "keywords" extra. History is read back
 * by opening a new history screen, which shows it is kept outside any one activity. Result tests
 * build the result screen from a recorded or hand-made intent and count grid items, and one test
 * grows the server seed to force a second page.
 */
package com.bellaria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static support.AppTest.type;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.bellaria.search.activity.SearchResultActivity;
import com.veldebex.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import support.AppTest;

/** Search: keyword checks, history, results and recommendations. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

	@Before
	public void setUp() {
		AppTest.startServer();
	}

	/**
	 * Each call builds a new history screen. Tests call it again after searching to see what was
	 * stored, not what the old screen holds.
	 */
	private static SearchHistoryActivity history() {
		return Robolectric.buildActivity(SearchHistoryActivity.class).setup().get();
	}

	/**
	 * Settles after setup so the grid holds what the screen loaded on creation.
	 */
	private static SearchResultActivity results(Intent intent) {
		SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
		AppTest.settle();
		return activity;
	}

	@Test
	public void blankKeywordIsRefused() {
		SearchHistoryActivity activity = history();
		// Two spaces count as blank, so the keyword is trimmed before the check and no result
		// screen starts.
		type(activity, R.id.search_edit, "  ");
		activity.findViewById(R.id.search_text).performClick();
		assertEquals("请输入搜索关键子", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void keywordSearchIsKeptInHistoryAndShowsTheGoods() {
		AppTest.login();
		SearchHistoryActivity activity = history();
		type(activity, R.id.search_edit, "面霜");
		activity.findViewById(R.id.search_text).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("面霜", next.getStringExtra("keywords"));
		// A newly built history screen lists one entry, so the keyword was saved.
		assertEquals(1, history().historyItems.size());

		SearchResultActivity result = results(next);
		GridView grid = (GridView) result.findViewById(R.id.search_result_grid);
		// One seeded good matches this keyword.
		assertEquals(1, grid.getAdapter().getCount());
	}

	@Test
	public void clearingEmptiesTheHistory() {
		SearchHistoryActivity activity = history();
		type(activity, R.id.search_edit, "面霜");
		activity.findViewById(R.id.search_text).performClick();
		// A second screen sees the saved keyword even without a login. Clearing it there leaves a
		// third screen empty.
		SearchHistoryActivity again = history();
		again.findViewById(R.id.search_history_clear).performClick();
		assertEquals(0, history().historyItems.size());
	}

	@Test
	public void nothingFoundShowsRecommendations() {
		// The "source" extra marks this as a keyword search.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class)
				.putExtra("keywords", "不存在的商品").putExtra("source", "keyword");
		SearchResultActivity result = results(intent);
		// With no match, the tip shows and the grid is filled with goods on sale rather than left
		// empty.
		assertEquals(View.VISIBLE, result.findViewById(R.id.search_result_recommend_tip).getVisibility());
		// The seed has four goods on sale.
		assertEquals(4, ((GridView) result.findViewById(R.id.search_result_grid)).getAdapter().getCount());
	}

	@Test
	public void typingShowsTheMatchingKeywordsOfALoggedInUserAndOneSearches() {
		AppTest.login();
		SearchHistoryActivity activity = history();
		type(activity, R.id.search_edit, "面");
		// Settled because the suggestions come back after typing.
		AppTest.settle();
		assertEquals(View.VISIBLE, activity.mKeyWordsList.getVisibility());
		// The hot keywords first, then the titles of the goods on sale.
		assertEquals("面霜", activity.mKeyWordsList.getAdapter().getItem(0));
		assertEquals("面膜", activity.mKeyWordsList.getAdapter().getItem(1));
		// Clicking position 1 searches with that entry's text and saves it to history like a typed
		// search.
		activity.mKeyWordsList.performItemClick(null, 1, 0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("面膜", next.getStringExtra("keywords"));
		assertEquals(1, history().historyItems.size());
	}

	@Test
	public void resultsComePageByPageAsTheListEndsAndTheFilterNarrowsThem() {
		// Grows the live seed in place. The copies keep the first good's title so they match "面",
		// take ids from 600 and a second brand to filter on.
		com.google.gson.JsonArray goods = server.StandInServer.state().seed.getAsJsonArray("goods");
		// 501 and 20 more creams of another brand match "面": 21 goods, a page of 20 and one more.
		com.google.gson.JsonObject cream = goods.get(0).getAsJsonObject();
		for (int i = 0; i < 20; i++) {
			com.google.gson.JsonObject copy = cream.deepCopy();
			copy.addProperty("articleId", 600 + i);
			copy.addProperty("brand", "花语");
			goods.add(copy);
		}
		SearchResultActivity result = results(new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class)
				.putExtra("keywords", "面").putExtra("source", "keyword"));
		GridView grid = (GridView) result.findViewById(R.id.search_result_grid);
		assertEquals(20, grid.getAdapter().getCount());
		// Simulates reaching the end: first visible 15 plus 5 visible reaches the total of 20,
		// which loads the next page with the 21st good.
		shadowOf(grid).getOnScrollListener().onScroll(grid, 15, 5, 20);
		AppTest.settle();
		assertEquals(21, grid.getAdapter().getCount());

		result.findViewById(R.id.search_result_filter).performClick();
		// The second child of the filter area holds the brand checkboxes, and its first box is the
		// seed's brand.
		android.widget.LinearLayout brands = (android.widget.LinearLayout) ((android.widget.LinearLayout) result.findViewById(R.id.search_result_filter_attrs)).getChildAt(1);
		android.widget.CheckBox brand = (android.widget.CheckBox) brands.getChildAt(0);
		assertEquals("雅润", brand.getText().toString());
		brand.performClick();
		result.findViewById(R.id.search_result_filter_confirm).performClick();
		AppTest.settle();
		// Checking only 雅润 drops the 20 copies of brand 花语 and leaves good 501.
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals(501, ((com.bellaria.search.bean.SearchResultBean.SearchGoodBean) grid.getAdapter().getItem(0)).getArticleId());
	}
}
