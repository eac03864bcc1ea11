/*
 * Covers member-centre screens: browse history built from viewed goods, the review list with its
 * posting flow, the level progress bar and the older member page. Goods are viewed by building
 * GoodsDetailsActivity; the history screen then lists them, and its deletions are read back
 * through CacheUtil. Reviews are posted through CommentPostActivity and checked against
 * AppTest.account(), and the result is fed back to the list screen so it reloads. Confirmations
 * press the latest AlertDialog's positive button and then idle the main looper.
 */
package com.bellaria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static support.AppTest.text;
import static support.AppTest.type;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ViewSwitcher;

import coffee.frame.pull2refresh.XListView;

import com.bellaria.bean.GoodsDetailsBean;
import com.google.gson.JsonObject;
import com.util.cache.CacheUtil;
import com.veldebex.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import support.AppTest;

/** The member centre's records: browse history, 晒单返现 (MemberCommentProductActivity) and the level bar (MembershipActivity). */
@RunWith(RobolectricTestRunner.class)
public class MemberCentreJobsTest {

	@Before
	public void setUp() {
		AppTest.startServer();
		AppTest.login();
	}

	/**
	 * Only the detail screen's creation is needed here; each id passed is expected to show up
	 * later in the browse history.
	 */
	private static void viewGoods(int proId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class).putExtra("proId", proId);
		Robolectric.buildActivity(GoodsDetailsActivity.class, intent).setup();
		AppTest.settle();
	}

	/**
	 * getView with a null convertView inflates a fresh row, so the title read belongs to that
	 * position alone.
	 */
	private static String title(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		return text(row, R.id.browse_record_goods_title);
	}

	private static void confirm() {
		// Pressing positive and then idling the looper runs whatever the dialog posts before the
		// next assertion.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void browseHistoryListsViewedGoodsAndRemovesThem() {
		viewGoods(501);
		viewGoods(503);
		MemberBrowseRecordActivity activity = Robolectric.buildActivity(MemberBrowseRecordActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.member_browse_record_list);
		// Two goods viewed give two rows. Row 0 is the later view (503) and row 1 opens 501, so
		// the list runs newest first.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("满减滋润口红", title(list, 0));
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(GoodsDetailsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(501, next.getIntExtra("proId", 0));

		// A long press on row 0 asks for confirmation; after confirming, that row is gone and the
		// cached list keeps one entry.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		confirm();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("满减保湿面霜", title(list, 0));
		ArrayList<GoodsDetailsBean> kept = CacheUtil.get(ArrayList.class, GoodsDetailsBean.class);
		assertEquals(1, kept.size());

		((ViewSwitcher) activity.findViewById(R.id.title_right_switcher)).getCurrentView().performClick();
		confirm();
		assertEquals(0, list.getAdapter().getCount());
		assertNull(CacheUtil.get(ArrayList.class, GoodsDetailsBean.class));
	}

	private static MemberCommentProductActivity openComments() {
		MemberCommentProductActivity activity = Robolectric.buildActivity(MemberCommentProductActivity.class).setup().get();
		AppTest.settle();
		return activity;
	}

	private static View commentRow(MemberCommentProductActivity activity, int position) {
		// The XListView wraps an inner ListView, and adapter rows come from that inner list.
		ListView list = ((XListView) activity.findViewById(R.id.member_comment_product_list)).getListView();
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void commentingGoodsPostsItAndReloadsTheList() {
		MemberCommentProductActivity activity = openComments();
		commentRow(activity, 0).findViewById(R.id.btnComment).performClick();
		// The post screen is started for a result, so it is read with
		// getNextStartedActivityForResult, and the same intent is handed back through
		// receiveResult further down.
		Intent next = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(CommentPostActivity.class.getName(), next.getComponent().getClassName());
		CommentPostActivity post = Robolectric.buildActivity(CommentPostActivity.class, next).setup().get();
		post.findViewById(R.id.comment_post_submit).performClick();
		// Submitting with empty content only toasts; the second submit, after typing, posts the
		// review.
		assertEquals("请输入晒单内容", ShadowToast.getTextOfLatestToast());
		type(post, R.id.comment_post_content, "很好用");
		post.findViewById(R.id.comment_post_submit).performClick();
		AppTest.settle();
		assertEquals("晒单成功", ShadowToast.getTextOfLatestToast());
		assertEquals(android.app.Activity.RESULT_OK, shadowOf(post).getResultCode());
		JsonObject goods = AppTest.account().getAsJsonArray("commentProducts")
				.get(0).getAsJsonObject();
		assertEquals("很好用", goods.get("experience").getAsString());

		// Feeding RESULT_OK back to the list screen makes it reload, and row 0 then shows
		// textFame.
		shadowOf(activity).receiveResult(next, android.app.Activity.RESULT_OK, null);
		AppTest.settle();
		assertEquals(View.VISIBLE, commentRow(activity, 0).findViewById(R.id.textFame).getVisibility());
	}

	/** A row that showed an approved review, reused for one still waiting, hides the old text. */
	@Test
	public void reusedRowOfAnApprovedReviewHidesItsTextForAWaitingOne() {
		// Copies row 2 (approved, with visible text) and appends the copy with state "0", so
		// position 3 is the same goods still waiting.
		JsonObject waiting = AppTest.account().getAsJsonArray("commentProducts").get(2).getAsJsonObject().deepCopy();
		waiting.addProperty("state", "0");
		AppTest.account().getAsJsonArray("commentProducts").add(waiting);
		ListView list = ((XListView) openComments().findViewById(R.id.member_comment_product_list)).getListView();
		View row = list.getAdapter().getView(2, null, list);
		assertEquals(View.VISIBLE, row.findViewById(R.id.textContent).getVisibility());
		// Passing the row 2 view as convertView for position 3 reuses it; the adapter must set
		// textContent and textLine to GONE itself instead of relying on a fresh inflate.
		row = list.getAdapter().getView(3, row, list);
		assertEquals(View.GONE, row.findViewById(R.id.textContent).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.textLine).getVisibility());
	}

	@Test
	public void goodsStillNeedingPointsCannotBeCommented() {
		MemberCommentProductActivity activity = openComments();
		Button button = (Button) commentRow(activity, 1).findViewById(R.id.btnComment);
		button.performClick();
		// Clicking row 1 starts nothing; instead a dialog titled with the points still needed is
		// shown.
		assertNull(shadowOf(activity).getNextStartedActivity());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("还需要￥20点才能操作该商品", shadowOf(dialog).getTitle().toString());
	}

	@Test
	public void levelBarFillsToTheMembersFame() {
		MainActivityGroup main = Robolectric.buildActivity(MainActivityGroup.class, new Intent().putExtra("reStart", true))
				.setup().get();
		main.findViewById(R.id.activity_main_member).performClick();
		AppTest.settle();
		shadowOf(main).clearNextStartedActivities();
		main.findViewById(R.id.fragment_member_renown_value).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(MembershipActivity.class.getName(), next.getComponent().getClassName());
		MembershipActivity activity = Robolectric.buildActivity(MembershipActivity.class, next).setup().get();
		// Two seconds of main-looper time pass before the reads, so any posted updates of the text
		// and the bar have run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("当前名望值：120", text(activity, R.id.membership_renown));
		// 银卡 (100) reached, 20 of the 400 to 金卡 (500): dot 2 at 50, plus 60 x 20 / 400.
		assertEquals(2, activity.position);
		assertEquals(53, ((ProgressBar) activity.findViewById(R.id.membership_progress_bar)).getProgress());
	}

	@Test
	public void olderMemberPageShowsTheMemberAndOpensTheCoupons() {
		MemberActivity member = Robolectric.buildActivity(MemberActivity.class).setup().get();
		AppTest.settle();
		assertEquals("小雅", text(member, R.id.textUsername));
		assertEquals("￥100.00", text(member, R.id.text_emoney));
		assertEquals("200", text(member, R.id.text_point));
		// Clears earlier starts, so the coupon click's intent is the next one read.
		shadowOf(member).clearNextStartedActivities();
		member.findViewById(R.id.icon_coupon_layout).performClick();
		assertEquals(MemberGiftCouponActivity.class.getName(), shadowOf(member).getNextStartedActivity().getComponent().getClassName());
	}
}
