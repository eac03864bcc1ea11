/*
 * Drives the merge, supplier, lottery-share and merge-picker screens in Robolectric against the
 * server and logged-in user that AppTest sets up before each test. Each test seeds or edits the
 * user's JSON held by AppTest.user(), builds the screen from a hand-made or captured Intent, then
 * calls AppTest.settle() so the screen's requests and their answers run before anything is
 * asserted. A test moves from one screen to the next by taking the Intent the first one started
 * and building the next activity from it, so no real navigation happens.
 */
package com.bellaria;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static support.AppTest.user;
import static support.AppTest.type;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import coffee.frame.pull2refresh.XListView;

import com.bellaria.activity.CommonEmoneyCheckActivity;
import com.bellaria.activity.GoodsDetailsActivity;
import com.bellaria.cloudmall.activity.CloudMallGoodsDetailsActivity;
import com.bellaria.cloudmall.activity.CloudMallSettelUpActivity;
import com.bellaria.interest.activity.InterestDetailActivity;
import com.bellaria.merge.activity.MergeListActivity;
import com.bellaria.merge.activity.MergerAccountDetailActivity;
import com.bellaria.share.activity.ShareSendActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldebex.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import support.AppTest;

/**
 * The rest of the merge, dividend and lottery jobs: sharing a merge's detail, loading the next
 * page of a supplier's goods grid, paying lottery shares with points, and ten shares or more
 * paid from the E-wallet after the pay password.
 */
@RunWith(RobolectricTestRunner.class)
public class DividendMergeLotteryJobsTest {

	/**
	 * Each test starts from a fresh server and a logged-in user, because the tests below change
	 * that user's account and balances.
	 */
	@Before
	public void setUp() {
		AppTest.startServer();
		AppTest.login();
	}

	@Test
	public void mergeDetailIsSharedWithItsLink() {
		JsonArray merges = new JsonArray();
		// Only this one merge is seeded, so row 0 of the list must be it; shareUrl is given as a
		// path relative to the server.
		merges.add(JsonParser.parseString("{\"mergeId\":\"MG1\",\"mergeUserName\":\"yx_old01\",\"targetUserName\":\"oa_xiaoya\","
				+ "\"mergeTime\":\"2024-05-01 10:00:00\",\"mergeShareUrl\":\"/Page/mergeShare.do?mergeId=MG1\"}"));
		user().account.add("merges", merges);
		MergeListActivity list = Robolectric.buildActivity(MergeListActivity.class).setup().get();
		AppTest.settle();
		ListView rows = ((XListView) list.findViewById(R.id.activity_mergelist_list)).getListView();
		rows.performItemClick(null, 0, 0);
		Intent open = shadowOf(list).getNextStartedActivity();
		assertEquals("MG1", open.getStringExtra("mergeId"));

		// The detail screen is built from the exact Intent the list row started, so the mergeId
		// extra checked above is what it loads.
		MergerAccountDetailActivity detail = Robolectric.buildActivity(MergerAccountDetailActivity.class, open).setup().get();
		AppTest.settle();
		((ViewSwitcher) detail.findViewById(R.id.title_right_switcher)).getCurrentView().performClick();
		Intent share = shadowOf(detail).getNextStartedActivity();
		assertEquals(ShareSendActivity.class.getName(), share.getComponent().getClassName());
		// The share title is made from the seeded mergeUserName and targetUserName, not typed in
		// by the test.
		assertEquals("yx_old01已与oa_xiaoya合并成功", share.getStringExtra("title"));
		assertEquals("7", share.getStringExtra("type"));
		// The test checks only the end of shareUrl, so it does not depend on what the app puts in
		// front of the seeded relative path.
		assertEquals(true, share.getStringExtra("shareUrl").endsWith("/Page/mergeShare.do?mergeId=MG1"));
	}

	/**
	 * Twelve goods are seeded, cycling through the ids 501 to 505 (i = 0 gives 501, i = 5 gives
	 * 501 again). The first page shows 10, and reaching the end of the grid loads the remaining 2.
	 */
	@Test
	public void supplierGoodsGridLoadsTheNextPageAtItsEnd() {
		JsonObject supplier = user().account.getAsJsonArray("interests").get(0).getAsJsonObject();
		JsonArray goods = new JsonArray();
		for (int i = 0; i < 12; i++) {
			goods.add(501 + i % 5);
		}
		supplier.add("goods", goods);
		InterestDetailActivity detail = Robolectric.buildActivity(InterestDetailActivity.class,
				new Intent().putExtra("supplierId", supplier.get("supplierId").getAsString()).putExtra("title", "雅润旗舰店"))
				.setup().get();
		AppTest.settle();
		GridView grid = (GridView) detail.findViewById(R.id.fragment_interest_goods_list);
		assertEquals(10, grid.getAdapter().getCount());
		// Scrolled to the end: the whole first page is on screen.
		grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
		grid.layout(0, 0, 1080, 20000);
		assertEquals(9, grid.getLastVisiblePosition());
		// The scroll listener is called directly with SCROLL_STATE_IDLE, because measure and
		// layout alone do not fire a scroll event.
		shadowOf(grid).getOnScrollListener().onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		AppTest.settle();
		assertEquals(12, grid.getAdapter().getCount());

		// Position 11 exists only after the second page loads, so opening goods details from it
		// shows that the new items can be clicked.
		grid.performItemClick(null, 11, 11);
		Intent open = shadowOf(detail).getNextStartedActivity();
		assertEquals(GoodsDetailsActivity.class.getName(), open.getComponent().getClassName());
	}

	/**
	 * Three shares of round 9001 are paid with points, and the balance ends at 197. The balance is
	 * then cut to 2, and the same three-share order must be refused with 积分不足 instead of finishing
	 * with RESULT_OK.
	 */
	@Test
	public void sharesArePaidWithPointsAndNeedEnoughOfThem() {
		CloudMallSettelUpActivity settleUp = settleUp("9001", "3");
		((CheckBox) settleUp.findViewById(R.id.cloud_settleup_point_checkbox)).setChecked(true);
		settleUp.findViewById(R.id.cloud_settleup_btn).performClick();
		AppTest.settle();
		assertEquals(Activity.RESULT_OK, shadowOf(settleUp).getResultCode());
		assertEquals("197", user().balances.get("points").getAsString());

		// The balance is written as a string, the same type the assertion above reads back.
		user().balances.addProperty("points", "2");
		settleUp = settleUp("9001", "3");
		((CheckBox) settleUp.findViewById(R.id.cloud_settleup_point_checkbox)).setChecked(true);
		settleUp.findViewById(R.id.cloud_settleup_btn).performClick();
		AppTest.settle();
		assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Twelve shares of round 9004 are paid from the E-wallet. The first try fails because the
	 * account has no pay password yet, and once one is set, the settle-up screen asks for it with
	 * request code 100.
	 */
	@Test
	public void tenSharesOrMoreFromTheEWalletAskForThePayPassword() {
		CloudMallSettelUpActivity settleUp = settleUp("9004", "12");
		((CheckBox) settleUp.findViewById(R.id.cloud_settleup_e_checkbox)).setChecked(true);
		settleUp.findViewById(R.id.cloud_settleup_btn).performClick();
		AppTest.settle();
		assertEquals("请您先设置E钱包密码", ShadowToast.getTextOfLatestToast());

		// The pay password is set on the server's copy of the account, and the same settle-up
		// screen is tried again without being rebuilt.
		user().account.addProperty("payPassword", "135790");
		settleUp.findViewById(R.id.cloud_settleup_btn).performClick();
		AppTest.settle();
		ShadowActivity.IntentForResult check = shadowOf(settleUp).getNextStartedActivityForResult();
		assertEquals(100, check.requestCode);
		CommonEmoneyCheckActivity password = Robolectric.buildActivity(CommonEmoneyCheckActivity.class, check.intent)
				.setup().get();
		((TextView) password.findViewById(R.id.common_emoney_check_password)).setText("135790");
		password.findViewById(R.id.common_emoney_check_confirm).performClick();
		AppTest.settle();
		// The password screen's own result code and Intent are handed back to settle-up, which is
		// how its onActivityResult sees the check succeed.
		shadowOf(settleUp).receiveResult(check.intent, shadowOf(password).getResultCode(), shadowOf(password).getResultIntent());
		AppTest.settle();
		assertEquals(Activity.RESULT_OK, shadowOf(settleUp).getResultCode());
		// After the payment the test reads the E-wallet balance, which the server keeps as text
		// with two decimals.
		assertEquals("88.00", user().balances.get("emoney").getAsString());
	}

	/** Opens the round's details, asks for count shares and opens the settle-up screen it starts. */
	private static CloudMallSettelUpActivity settleUp(String movementId, String count) {
		// goodsIdType tells the details screen that goodsId holds a movement id, so the two extras
		// must stay together.
		Intent intent = new Intent().putExtra("goodsId", movementId).putExtra("goodsIdType", "movementId");
		CloudMallGoodsDetailsActivity details = Robolectric.buildActivity(CloudMallGoodsDetailsActivity.class, intent)
				.setup().get();
		AppTest.settle();
		type(details, R.id.cloud_goods_buy_num, count);
		details.findViewById(R.id.cloud_goods_submit).performClick();
		// The settle-up screen is built from the Intent that submit started for a result, so it
		// carries the round and the count chosen on details.
		CloudMallSettelUpActivity settleUp = Robolectric.buildActivity(CloudMallSettelUpActivity.class,
				shadowOf(details).getNextStartedActivityForResult().intent).setup().get();
		AppTest.settle();
		return settleUp;
	}
	/**
	 * Two accounts are listed in the picker before any filtering. Typing the keyword "old02"
	 * leaves one row, where the match is coloured: the five keyword characters come after a
	 * three-character prefix, so the span runs from 3 to 8.
	 */
	@Test
	public void typedKeywordNarrowsTheMergePickerAndColoursTheMatch() {
		com.bellaria.merge.activity.MergeSelectUserActivity select = Robolectric.buildActivity(
				com.bellaria.merge.activity.MergeSelectUserActivity.class).setup().get();
		select.findViewById(R.id.activity_merge_selectuser_select_merge).performClick();
		com.bellaria.merge.activity.MergeSelectListActivity picker = Robolectric.buildActivity(
				com.bellaria.merge.activity.MergeSelectListActivity.class,
				shadowOf(select).getNextStartedActivityForResult().intent).setup().get();
		AppTest.settle();
		ListView rows = ((XListView) picker.findViewById(R.id.activity_merge_selectlist_list)).getListView();
		// Header and footer views of the XListView are subtracted so that only account rows are
		// counted.
		assertEquals(2, rows.getAdapter().getCount() - rows.getFooterViewsCount() - rows.getHeaderViewsCount());

		type(picker, R.id.activity_merge_selectlist_keyword, "old02");
		AppTest.settle();
		assertEquals(1, rows.getAdapter().getCount() - rows.getFooterViewsCount() - rows.getHeaderViewsCount());
		// The row view is taken at the first position after the headers, which is the only data
		// row left.
		CharSequence name = ((TextView) rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows)
				.findViewById(R.id.item_selectuser_username)).getText();
		assertEquals("yx_old02", name.toString());
		android.text.Spanned spanned = (android.text.Spanned) name;
		Object[] spans = spanned.getSpans(0, name.length(), android.text.style.ForegroundColorSpan.class);
		assertEquals(1, spans.length);
		assertEquals(3, spanned.getSpanStart(spans[0]));
		assertEquals(8, spanned.getSpanEnd(spans[0]));
	}
}
