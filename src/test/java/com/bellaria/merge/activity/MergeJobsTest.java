/*
 * Follows the account-merge flow screen by screen: each test builds an activity, clicks its
 * controls, takes the intent it started and builds the next activity from that intent. Results
 * travel back through receiveResult, as the framework would deliver them. The pick helper does
 * that round trip for the account picker, and enterPasswords fills both password fields. Request
 * code 103 leads to the confirmation screen and 104 to the screen that chooses which shop account
 * to keep. Checks made by the server, such as a wrong password or the merge itself, only show
 * after AppTest.settle.
 */
package com.bellaria.merge.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.AppTest.list;
import static support.AppTest.text;
import static support.AppTest.type;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.veldebex.activity.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import support.AppTest;

/**
 * Account merge: list -> pick both accounts with their passwords -> (shop choice) -> confirm ->
 * merge detail, against the stand-in server's original and OA accounts.
 */
@RunWith(RobolectricTestRunner.class)
public class MergeJobsTest {

	@Before
	public void setUp() {
		AppTest.startServer();
		AppTest.login();
	}

	@Test
	public void mergesOriginalAccountIntoOaAccountAndShowsTheDetail() {
		MergeListActivity list = Robolectric.buildActivity(MergeListActivity.class).setup().get();
		AppTest.settle();
		// The merge button on the list starts the selection screen; its intent is read from the
		// list's shadow and used to build it.
		list.findViewById(R.id.activity_mergelist_merge).performClick();
		MergeSelectUserActivity select = Robolectric.buildActivity(MergeSelectUserActivity.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		pick(select, R.id.activity_merge_selectuser_select_merge, 0);
		pick(select, R.id.activity_merge_selectuser_select_target, 0);
		// After both picks the merge row shows the login id with the nickname in brackets.
		assertEquals("yx_old01(小雅)", text(select, R.id.activity_merge_selectuser_merge_username));
		enterPasswords(select, "654321", "888888");
		select.findViewById(R.id.activity_merge_selectuser_submit).performClick();
		AppTest.settle();

		ShadowActivity.IntentForResult confirm = shadowOf(select).getNextStartedActivityForResult();
		// 103 is the request code under which the selection screen opens the confirmation screen.
		assertEquals(103, confirm.requestCode);
		MergeSubmitActivity submit = Robolectric.buildActivity(MergeSubmitActivity.class, confirm.intent).setup().get();
		assertEquals("¥20.00", text(submit, R.id.activity_merge_submit_merge_emoney));
		submit.findViewById(R.id.activity_merge_submit_submit).performClick();
		AppTest.settle();
		assertEquals(Activity.RESULT_OK, shadowOf(submit).getResultCode());
		// The submit screen's result intent is handed back with the original request's intent,
		// which is what leads the selection screen to open the merge detail next.
		shadowOf(select).receiveResult(confirm.intent, Activity.RESULT_OK, shadowOf(submit).getResultIntent());

		MergerAccountDetailActivity detail = Robolectric.buildActivity(MergerAccountDetailActivity.class,
				shadowOf(select).getNextStartedActivity()).setup().get();
		AppTest.settle();
		assertEquals("yx_old01", text(detail, R.id.activity_merger_detail_originalAccount));
		assertEquals("oa_xiaoya", text(detail, R.id.activity_merger_detail_newAccount));
		assertEquals("120.00", text(detail, R.id.activity_merger_detail_newEmoney));
		assertEquals("4001", text(detail, R.id.activity_merger_detail_newPlus));

		// A fresh list screen loads again from the server, so the finished merge must now be part
		// of the list.
		MergeListActivity again = Robolectric.buildActivity(MergeListActivity.class).setup().get();
		AppTest.settle();
		// One less than the adapter count must equal one, the merge record made above.
		assertEquals(1, list(again, R.id.activity_mergelist_list).getAdapter().getCount() - 1);
	}

	@Test
	public void twoShopsMustChooseTheShopToKeepAfterFiveSeconds() {
		// Built without an intent, so this test starts directly on the selection screen and skips
		// the list.
		MergeSelectUserActivity select = Robolectric.buildActivity(MergeSelectUserActivity.class).setup().get();
		// Merge row 1 with target row 0 is the pair whose submit asks which shop to keep, shown by
		// request code 104 below.
		pick(select, R.id.activity_merge_selectuser_select_merge, 1);
		pick(select, R.id.activity_merge_selectuser_select_target, 0);
		enterPasswords(select, "222222", "888888");
		select.findViewById(R.id.activity_merge_selectuser_submit).performClick();
		AppTest.settle();
		ShadowActivity.IntentForResult choose = shadowOf(select).getNextStartedActivityForResult();
		assertEquals(104, choose.requestCode);

		MergerTwoPlusAccountActivity twoPlus = Robolectric.buildActivity(MergerTwoPlusAccountActivity.class,
				choose.intent).setup().get();
		twoPlus.findViewById(R.id.activity_merger_two_plus_account_save_targetuser_submit).performClick();
		// The first tap comes before the wait is over, so the screen stays open.
		assertTrue(!twoPlus.isFinishing());
		// Moves the main looper's clock on six seconds, past the five-second wait the second tap
		// needs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		twoPlus.findViewById(R.id.activity_merger_two_plus_account_save_targetuser_submit).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(twoPlus).getResultCode());
		// The kept account comes back under the retentionAccount extra.
		assertEquals("4001", shadowOf(twoPlus).getResultIntent().getStringExtra("retentionAccount"));

		shadowOf(select).receiveResult(choose.intent, Activity.RESULT_OK, shadowOf(twoPlus).getResultIntent());
		// With the choice returned, the selection screen starts the confirmation screen directly,
		// passing the two-shop flag and the kept account.
		Intent confirm = shadowOf(select).getNextStartedActivity();
		assertTrue(confirm.getBooleanExtra("mergerTypeTwoPlus", false));
		assertEquals("4001", confirm.getStringExtra("retentionAccount"));
	}

	@Test
	public void passwordsAreCheckedForLengthThenByTheServer() {
		MergeSelectUserActivity select = Robolectric.buildActivity(MergeSelectUserActivity.class).setup().get();
		// Submitting with nothing picked stops at the first check, before any password is looked
		// at.
		select.findViewById(R.id.activity_merge_selectuser_submit).performClick();
		assertEquals("请选择需要合并的原始账户", ShadowToast.getTextOfLatestToast());
		pick(select, R.id.activity_merge_selectuser_select_merge, 0);
		pick(select, R.id.activity_merge_selectuser_select_target, 0);
		// Five characters sit between the spaces; since the length toast appears, the padding does
		// not make up the six the rule asks for.
		enterPasswords(select, " 12345 ", "888888");
		select.findViewById(R.id.activity_merge_selectuser_submit).performClick();
		assertEquals("请填写6-20位原始账户的密码", ShadowToast.getTextOfLatestToast());

		// The right length with the wrong password can only be refused by the server, so settle
		// comes before the toast is read.
		enterPasswords(select, "000000", "888888");
		select.findViewById(R.id.activity_merge_selectuser_submit).performClick();
		AppTest.settle();
		assertEquals("原始账户密码错误", ShadowToast.getTextOfLatestToast());
		// After the refusal neither the confirmation nor the shop-choice screen has been started.
		assertNull(shadowOf(select).getNextStartedActivityForResult());
	}

	/** Opens the picker from the control, taps row `row` and hands its result back. */
	private static void pick(MergeSelectUserActivity select, int control, int row) {
		select.findViewById(control).performClick();
		// The picker is built from the very intent the control started, so it gets the same extras
		// the app passed.
		ShadowActivity.IntentForResult started = shadowOf(select).getNextStartedActivityForResult();
		MergeSelectListActivity picker = Robolectric.buildActivity(MergeSelectListActivity.class, started.intent)
				.setup().get();
		AppTest.settle();
		ListView listView = list(picker, R.id.activity_merge_selectlist_list);
		// The row number is used as both position and id, with no header offset.
		listView.performItemClick(listView.getAdapter().getView(row, null, listView), row, row);
		// The picker's own result code and intent are delivered, as if it had finished normally.
		shadowOf(select).receiveResult(started.intent, shadowOf(picker).getResultCode(),
				shadowOf(picker).getResultIntent());
	}

	private static void enterPasswords(MergeSelectUserActivity select, String merge, String target) {
		// The first value goes to the account being merged, the second to the target account.
		type(select, R.id.activity_merge_selectuser_merge_password, merge);
		type(select, R.id.activity_merge_selectuser_target_password, target);
	}
}
