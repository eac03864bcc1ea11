/*
 * Runs the two activation-code screens, each built with no extras. MemberCouponActivity sends the
 * typed code on btnOK. An accepted code adds a coupon to AppTest.user().coupons and the history
 * tab lists it, a refused code toasts the server's message, and an empty field only toasts.
 * MemberActiveActivity sends its code on btn_verify. On success it toasts, finishes and changes
 * the account's userLevel; on failure it leaves the level as it was and stays open.
 */
package com.bellaria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static support.AppTest.type;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.veldebex.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import support.AppTest;

/**
 * The activation-code screens, started by nothing (run from their own intents): 会员中心--优惠券
 * (MemberCouponActivity, 105/106) and 激活会员权益 (MemberActiveActivity, 114).
 */
@RunWith(RobolectricTestRunner.class)
public class MemberCodesJobsTest {

	@Before
	public void setUp() {
		AppTest.startServer();
		AppTest.login();
	}

	/**
	 * Each call builds a new screen and settles, so a second call sees the state the first one
	 * changed.
	 */
	private static MemberCouponActivity open() {
		MemberCouponActivity activity = Robolectric.buildActivity(MemberCouponActivity.class).setup().get();
		AppTest.settle();
		return activity;
	}

	private static JsonArray coupons() {
		return AppTest.user().coupons;
	}

	/**
	 * Each column of a history row is an included layout with its own subtitle TextView, so
	 * looking up R.id.subtitle inside the given slot picks that column's copy.
	 */
	private static String slot(View row, int slotId) {
		return ((TextView) row.findViewById(slotId).findViewById(R.id.subtitle)).getText().toString();
	}

	@Test
	public void activatedCodeJoinsTheMembersCoupons() {
		MemberCouponActivity activity = open();
		type(activity, R.id.edit_code, "YH2024A");
		activity.findViewById(R.id.btnOK).performClick();
		AppTest.settle();
		// The count is read from AppTest.user() rather than from the screen, so it confirms the
		// code was sent and accepted.
		assertEquals(1, coupons().size());

		MemberCouponActivity again = open();
		again.findViewById(R.id.tab_right).performClick();
		ListView list = (ListView) again.findViewById(R.id.listHistory);
		assertTrue(list.isShown());
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("¥10", slot(row, R.id.layout1));
		assertEquals("¥100", slot(row, R.id.layout2));
		assertEquals("2030-12-31", slot(row, R.id.layout3));
		assertEquals("未使用", slot(row, R.id.layoutLast));
	}

	@Test
	public void acceptedCodeReloadsTheListAndARefusedOneShowsTheServersMessage() {
		MemberCouponActivity activity = open();
		type(activity, R.id.edit_code, "YH2024A");
		activity.findViewById(R.id.btnOK).performClick();
		AppTest.settle();
		// The same screen shows the new coupon without being opened again.
		activity.findViewById(R.id.tab_right).performClick();
		ListView list = (ListView) activity.findViewById(R.id.listHistory);
		assertEquals(1, list.getAdapter().getCount());

		type(activity, R.id.edit_code, "HY0000");
		activity.findViewById(R.id.btnOK).performClick();
		AppTest.settle();
		// A refused code shows the message from the reply as it is.
		assertEquals("激活码无效", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void emptyCodeIsNotSent() {
		MemberCouponActivity activity = open();
		activity.findViewById(R.id.btnOK).performClick();
		assertEquals("请输入激活码", ShadowToast.getTextOfLatestToast());
		// settle runs after the toast, so a request would have had time to finish; the coupon
		// count still at 0 shows that nothing was sent.
		AppTest.settle();
		assertEquals(0, coupons().size());
	}

	private static MemberActiveActivity activate(String code) {
		MemberActiveActivity activity = Robolectric.buildActivity(MemberActiveActivity.class).setup().get();
		type(activity, R.id.edit_code, code);
		activity.findViewById(R.id.btn_verify).performClick();
		AppTest.settle();
		return activity;
	}

	@Test
	public void memberCodeRaisesTheLevelAndCloses() {
		MemberActiveActivity activity = activate("HY2024G");
		assertEquals("激活成功", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
		// The level is read from AppTest.account(), so the check covers the data the screen sent
		// and not only what it displays.
		assertEquals("金卡会员", AppTest.account().get("userLevel").getAsString());
	}

	@Test
	public void memberCodeUnknownShowsTheServersMessageAndStays() {
		MemberActiveActivity activity = activate("HY0000");
		assertEquals("激活码无效", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		// On failure the level keeps its previous value.
		assertEquals("银卡会员", AppTest.account().get("userLevel").getAsString());
	}
}
