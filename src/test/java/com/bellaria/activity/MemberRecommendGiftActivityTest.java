/*
 * Checks the recommend-gift screen against the seeded, logged-in account. It covers the recommend
 * tab's totals and first row, the share tab's totals and rows, and the summary text handed to
 * ShareSendActivity. A second test switches tabs before the answers arrive to show that each
 * answer fills its own list. A third grows the seeded recommends to 12 and pages through them with
 * the list footer.
 */
package com.bellaria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.AppTest.text;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import coffee.frame.pull2refresh.XListView;

import com.bellaria.share.activity.ShareSendActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.veldebex.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import support.AppTest;

/**
 * 推荐有礼 (method 113): the recommend and share tabs with their totals, and sharing the summary.
 * Its caller, the older MemberActivity, is started by nothing, so the screen runs from its own intent.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberRecommendGiftActivityTest {

	@Before
	public void setUp() {
		AppTest.startServer();
		AppTest.login();
	}

	private static View row(MemberRecommendGiftActivity activity, int listId) {
		// XListView wraps an inner ListView; the row is built straight from its adapter, so
		// nothing has to be laid out or scrolled.
		ListView list = ((XListView) activity.findViewById(listId)).getListView();
		return list.getAdapter().getView(0, null, list);
	}

	@Test
	public void tabsShowRecordsWithTotalsAndShareTheSummary() {
		MemberRecommendGiftActivity activity = Robolectric.buildActivity(MemberRecommendGiftActivity.class).setup().get();
		AppTest.settle();
		// Totals for the two seeded recommends, each worth 10 fame and 5 points as its row shows:
		// 2 people, 20 fame, 10 points.
		assertEquals("2", text(activity, R.id.textCount));
		assertEquals("20", text(activity, R.id.textRFame));
		assertEquals("10", text(activity, R.id.textRPoint));
		View recommend = row(activity, R.id.list1);
		assertEquals("状态:已奖励", text(recommend, R.id.textStatus));
		assertEquals("小美", text(recommend, R.id.textValue1));
		assertEquals("10名望值  5积分", text(recommend, R.id.textValue2));

		activity.findViewById(R.id.tab_right).performClick();
		AppTest.settle();
		assertEquals("2", text(activity, R.id.textFame));
		assertEquals("1", text(activity, R.id.textPoint));
		assertEquals("分享商品保湿面霜", text(row(activity, R.id.list2), R.id.textValue1));

		// The title's right text opens sharing with a summary built from the recommend totals.
		activity.findViewById(R.id.title_right_text).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ShareSendActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getStringExtra("content").contains("成功推荐2人,收益了20名望"));
	}

	/** Back to the recommend tab before the share records come back: each list gets its own records. */
	@Test
	public void answersFillTheirOwnListWhenTheTabChangedMeanwhile() {
		MemberRecommendGiftActivity activity = Robolectric.buildActivity(MemberRecommendGiftActivity.class).setup().get();
		AppTest.settle();
		// There is no settle between the two clicks, so the share request is still unanswered when
		// the left tab is back.
		activity.findViewById(R.id.tab_right).performClick();
		activity.findViewById(R.id.tab_left).performClick();
		AppTest.settle();
		assertEquals("小美", text(row(activity, R.id.list1), R.id.textValue1));
		assertEquals("分享商品保湿面霜", text(row(activity, R.id.list2), R.id.textValue1));
	}

	/** With 12 recommends in pages of 5, two taps on the footer bring pages 2 and 3, each row once. */
	@Test
	public void footerLoadsEachFollowingPageOnce() {
		// The account is edited before the activity is built, so the server's answers include the
		// added records.
		JsonArray recommends = AppTest.account().getAsJsonArray("recommends");
		List<String> expected = new ArrayList<>(Arrays.asList("小美", "阿杰"));
		// Copies of the second record named 会员3 to 会员12 follow the two seeded ones, 12 in all; at
		// 5 a page the first load shows 5, and the two footer clicks add 5 and then 2.
		for (int i = 3; i <= 12; i++) {
			JsonObject more = recommends.get(1).getAsJsonObject().deepCopy();
			more.addProperty("loginName", "会员" + i);
			recommends.add(more);
			expected.add("会员" + i);
		}
		MemberRecommendGiftActivity activity = Robolectric.buildActivity(MemberRecommendGiftActivity.class).setup().get();
		AppTest.settle();
		XListView list = (XListView) activity.findViewById(R.id.list1);
		list.mFooterLayout.performClick();
		AppTest.settle();
		list.mFooterLayout.performClick();
		AppTest.settle();
		ListView rows = list.getListView();
		List<String> shown = new ArrayList<>();
		// Footer views are left out so that only data rows are compared, in order, with all 12
		// expected names, and none of them twice.
		for (int i = 0; i < rows.getAdapter().getCount() - rows.getFooterViewsCount(); i++) {
			shown.add(text(rows, i, R.id.textValue1));
		}
		assertEquals(expected, shown);
	}
}
