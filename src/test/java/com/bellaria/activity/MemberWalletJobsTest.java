/*
 * Exercises the e-money and points screens against the server that setUp starts, logged in as the
 * test user with 100.00 e-money and 200 points. Each test opens a screen through openEmoney or
 * openPoints, which settle so the balances are loaded. It then clicks tabs and buttons and reads
 * toasts, or the server-side balance through balance(key). Input checks are asserted before any
 * settle. Successful moves are checked on the server and through the records screen the activity
 * starts next.
 */
package com.bellaria.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static support.AppTest.text;
import static support.AppTest.type;

import server.StandInServer;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import coffee.frame.pull2refresh.XListView;

import com.google.gson.JsonArray;
import com.veldebex.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import support.AppTest;

/** The member's e-money (EMoneyActivity) and points (MemberPointsActivity). */
@RunWith(RobolectricTestRunner.class)
public class MemberWalletJobsTest {

	@Before
	public void setUp() {
		AppTest.startServer();
		AppTest.login();
	}

	/**
	 * Reads the user's server-side balance as text, for example 70.00 for emoney or 150 for
	 * points.
	 */
	private static String balance(String key) {
		return AppTest.user().balances.get(key).getAsString();
	}

	private static EMoneyActivity openEmoney() {
		// Settle after setup lets the start-up requests fill the balance fields before a test
		// reads them.
		EMoneyActivity activity = Robolectric.buildActivity(EMoneyActivity.class).setup().get();
		AppTest.settle();
		return activity;
	}

	private static MemberPointsActivity openPoints() {
		MemberPointsActivity activity = Robolectric.buildActivity(MemberPointsActivity.class).setup().get();
		AppTest.settle();
		return activity;
	}

	@Test
	public void emoneyOutTakesTheAmountAndOpensTheRecords() {
		EMoneyActivity activity = openEmoney();
		assertEquals("100.00", text(activity, R.id.emoney_balance_text));
		type(activity, R.id.edit_emoney, "30");
		activity.findViewById(R.id.btnOK).performClick();
		AppTest.settle();
		// 100.00 minus 30 leaves 70.00 on the server.
		assertEquals("70.00", balance("emoney"));
		assertEquals(EMoneyTransferAccountListActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void overviewTabShowsTheOverview() {
		EMoneyActivity activity = openEmoney();
		// The left tab shows its own content and hides the middle tab's.
		activity.findViewById(R.id.emoney_left_layout).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.emoney_left_content_layout).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.emoney_middle_content_layout).getVisibility());
	}

	@Test
	public void emoneyOutChecksTheAmountInOrder() {
		EMoneyActivity activity = openEmoney();
		activity.findViewById(R.id.btnOK).performClick();
		assertEquals("请输入转出金额", ShadowToast.getTextOfLatestToast());
		// 0 is not a valid amount, and 100.01 is one cent over the 100.00 balance.
		type(activity, R.id.edit_emoney, "0");
		activity.findViewById(R.id.btnOK).performClick();
		assertEquals("请输入有效转出金额", ShadowToast.getTextOfLatestToast());
		type(activity, R.id.edit_emoney, "100.01");
		activity.findViewById(R.id.btnOK).performClick();
		assertEquals("当前余额不够", ShadowToast.getTextOfLatestToast());
		// Settle lets any request from the refused clicks finish, so the unchanged balance shows
		// nothing was moved.
		AppTest.settle();
		assertEquals("100.00", balance("emoney"));
	}

	@Test
	public void directTransferTakesTheAmountAndOpensTheRecords() {
		EMoneyActivity activity = openEmoney();
		activity.findViewById(R.id.emoney_right_layout).performClick();
		type(activity, R.id.emoney_tab_right_balance_price_text, "12.5");
		activity.findViewById(R.id.emoney_tab_right_balance_price_button).performClick();
		AppTest.settle();
		// 100.00 minus 12.5 leaves 87.50.
		assertEquals("87.50", balance("emoney"));
		assertEquals(EMoneyTransferAccountListActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void transferToMemberChecksPayeeThenAmount() {
		EMoneyActivity activity = openEmoney();
		// The payee is checked first, then the amount, then 500 against the 100.00 balance.
		activity.findViewById(R.id.emoney_btn_payee).performClick();
		assertEquals("请输入收款人账号", ShadowToast.getTextOfLatestToast());
		type(activity, R.id.emoney_payee, "13900000002");
		activity.findViewById(R.id.emoney_btn_payee).performClick();
		assertEquals("请输入转出金额", ShadowToast.getTextOfLatestToast());
		type(activity, R.id.emoney_amount, "500");
		activity.findViewById(R.id.emoney_btn_payee).performClick();
		assertEquals("当前余额不够", ShadowToast.getTextOfLatestToast());
	}

	/** Spaces pasted after the payee's account are dropped from the field. */
	@Test
	public void payeeAccountLosesTrailingSpaces() {
		EMoneyActivity activity = openEmoney();
		type(activity, R.id.emoney_payee, "13900000002  ");
		assertEquals("13900000002", text(activity, R.id.emoney_payee));
	}

	@Test
	public void pointsTransferTakesThePointsAndOpensTheRecords() {
		MemberPointsActivity activity = openPoints();
		// The seeded points balance is 200.
		assertEquals("200", text(activity, R.id.point_tab_right_point));
		activity.findViewById(R.id.point_right_layout).performClick();
		type(activity, R.id.point_tab_right_point_transfer, "50");
		activity.findViewById(R.id.point_tab_right_point_transfer_button).performClick();
		AppTest.settle();
		// 200 minus 50 leaves 150.
		assertEquals("150", balance("points"));
		Intent records = shadowOf(activity).getNextStartedActivity();
		assertEquals(PointTransferListActivity.class.getName(), records.getComponent().getClassName());
		// 23 records: the transfer and 22 more; pages of 20.
		JsonArray logs = StandInServer.state().users.get(AppTest.USER).account.getAsJsonArray("pointLogs");
		// The copies are added after the transfer and before the list screen loads, so the server
		// holds 23 records when the list asks.
		for (int i = 0; i < 22; i++) {
			logs.add(logs.get(0).deepCopy());
		}
		PointTransferListActivity list = Robolectric.buildActivity(PointTransferListActivity.class, records).setup().get();
		AppTest.settle();
		ListView rows = ((XListView) list.findViewById(R.id.activity_point_transfer_list)).getListView();
		// The first page holds 20 of the 23; the adapter's last item is the footer, whose first
		// child loads the remaining 3.
		assertEquals(20, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
		((ViewGroup) rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows)).getChildAt(0).performClick();
		AppTest.settle();
		assertEquals(23, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
	}

	@Test
	public void pointsWithdrawTakesThePoints() {
		MemberPointsActivity activity = openPoints();
		activity.findViewById(R.id.point_left_layout).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.point_left_content_layout).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.point_middle_content_layout).getVisibility());
		type(activity, R.id.edit_points, "20");
		activity.findViewById(R.id.btnOK).performClick();
		AppTest.settle();
		// 200 minus 20 leaves 180.
		assertEquals("180", balance("points"));
	}

	@Test
	public void pointsChecksCountThenBalance() {
		MemberPointsActivity activity = openPoints();
		activity.findViewById(R.id.point_tab_right_point_transfer_button).performClick();
		assertEquals("请输入转出积分", ShadowToast.getTextOfLatestToast());
		// Zero, a fraction and a number above the int maximum of 2147483647 are each refused with
		// the same toast before the balance is checked.
		for (String invalid : new String[] { "0", "1.5", "3000000000" }) {
			type(activity, R.id.point_tab_right_point_transfer, invalid);
			activity.findViewById(R.id.point_tab_right_point_transfer_button).performClick();
			assertEquals("请输入有效积分数", ShadowToast.getTextOfLatestToast());
		}
		// 201 is one point over the 200 held.
		type(activity, R.id.point_tab_right_point_transfer, "201");
		activity.findViewById(R.id.point_tab_right_point_transfer_button).performClick();
		assertEquals("当前积分余额不够", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pointsToRecommenderNeedsTheRecommender() {
		MemberPointsActivity activity = openPoints();
		type(activity, R.id.edit_points_recommended, "10");
		// An amount alone is not enough while the recommender field is still empty.
		activity.findViewById(R.id.btnOK_recommended).performClick();
		assertEquals("请输入推荐人", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void emoneyRecordsListTheTransfersMade() {
		EMoneyActivity activity = openEmoney();
		type(activity, R.id.edit_emoney, "30");
		activity.findViewById(R.id.btnOK).performClick();
		AppTest.settle();
		EMoneyTransferAccountListActivity records = Robolectric.buildActivity(EMoneyTransferAccountListActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		AppTest.settle();
		android.widget.ListView list = ((coffee.frame.pull2refresh.XListView) records.findViewById(R.id.activity_emoney_transfer_accrount_list)).getListView();
		// Exactly one record, the transfer of 30 made above.
		assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
	}
}
