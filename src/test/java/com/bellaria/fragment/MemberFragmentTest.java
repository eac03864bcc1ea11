/*
 * Checks the member tab of the main screen under Robolectric: profile and balances, sign-in and
 * its details, the advert, and entries that send a logged-out user to login. Each test starts a
 * fresh main screen through openMemberTab and logs in first unless it tests the logged-out path.
 * Results are read from on-screen text, started intents, the server account and stored
 * preferences.
 */
package com.bellaria.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static support.AppTest.text;

import android.content.Intent;

import com.bellaria.activity.MainActivityGroup;
import com.bellaria.activity.MemberLoginActivity;
import com.bellaria.activity.MemberSignInActivity;
import com.bellaria.activity.OrderActivity;
import com.veldebex.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import support.AppTest;

/** The member tab: profile, sign-in, and its entries asking for login first. */
@RunWith(RobolectricTestRunner.class)
public class MemberFragmentTest {

	@Before
	public void setUp() {
		// Only the server starts here; tests that need a member call AppTest.login() themselves,
		// so entriesAskForLoginFirst runs logged out.
		AppTest.startServer();
	}

	private MainActivityGroup openMemberTab() {
		// Each call builds a new main screen with the reStart extra, taps the member tab and
		// settles so profile data is loaded.
		Intent intent = new Intent().putExtra("reStart", true);
		MainActivityGroup main = Robolectric.buildActivity(MainActivityGroup.class, intent).setup().get();
		main.findViewById(R.id.activity_main_member).performClick();
		AppTest.settle();
		return main;
	}

	@Test
	public void memberTabShowsProfileAndBalances() {
		AppTest.login();
		MainActivityGroup main = openMemberTab();
		assertEquals("小雅", text(main, R.id.fragment_member_user_nickname));
		assertEquals("银卡会员", text(main, R.id.fragment_member_user_level));
		assertEquals("100.00", text(main, R.id.fragment_member_emoney_text));
		assertEquals("200", text(main, R.id.fragment_member_point_text));
	}

	@Test
	public void signInAddsFameThenOpensDetails() {
		AppTest.login();
		MainActivityGroup main = openMemberTab();
		// Before signing in, the state reads as an offer to sign in for fame.
		assertEquals("签到\n送名望", text(main, R.id.fragment_member_sign_in_state_content));
		main.findViewById(R.id.fragment_member_sign_in_layout).performClick();
		AppTest.settle();
		assertEquals("已签到", text(main, R.id.fragment_member_sign_in_state_content));
		// userFame on the server account is 125 after the sign-in.
		assertEquals("125", AppTest.account().get("userFame").getAsString());
		// Once signed in, the same layout opens the sign-in details instead of signing again;
		// starts are cleared first so the lookup sees that second tap.
		shadowOf(main).clearNextStartedActivities();
		main.findViewById(R.id.fragment_member_sign_in_layout).performClick();
		assertEquals(MemberSignInActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void ordersEntryOpensOrders() {
		AppTest.login();
		MainActivityGroup main = openMemberTab();
		shadowOf(main).clearNextStartedActivities();
		main.findViewById(R.id.fragment_member_orderlist).performClick();
		assertEquals(OrderActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void entriesAskForLoginFirst() {
		MainActivityGroup main = openMemberTab();
		shadowOf(main).clearNextStartedActivities();
		// Logged out, the E-wallet entry starts login instead of its own screen.
		main.findViewById(R.id.fragment_member_emoney_layout).performClick();
		assertEquals(MemberLoginActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void adShowsAndOpensItsPageAndTheNewestMessageIsKept() {
		AppTest.login();
		MainActivityGroup main = openMemberTab();
		assertEquals(android.view.View.VISIBLE, main.findViewById(R.id.fragment_member_adv_image_layout).getVisibility());
		shadowOf(main).clearNextStartedActivities();
		main.findViewById(R.id.fragment_member_adv_image).performClick();
		Intent page = shadowOf(main).getNextStartedActivity();
		assertEquals(com.bellaria.activity.HomeWebviewActivity.class.getName(), page.getComponent().getClassName());
		org.junit.Assert.assertTrue(page.getStringExtra("clickImageUrl").endsWith("Page/memberAdv.do"));
		// The newest message title, 订单已发货, is kept in AppPreferences after the tab loads.
		assertEquals("订单已发货", com.bellaria.util.AppPreferences.getMemberTitle(main));
	}

	@Test
	public void signDetailsShowTheDaysAndTheFameGot() {
		AppTest.login();
		MainActivityGroup main = openMemberTab();
		// Signing in first gives the details one day and the fame earned today.
		main.findViewById(R.id.fragment_member_sign_in_layout).performClick();
		AppTest.settle();
		shadowOf(main).clearNextStartedActivities();
		main.findViewById(R.id.fragment_member_sign_in_layout).performClick();
		MemberSignInActivity details = Robolectric.buildActivity(MemberSignInActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		assertEquals("1天", text(details, R.id.member_sign_continuous_day_count));
		assertEquals("今日签到名望值：5", text(details, R.id.member_sign_in_today));
		// Worked example: one day signed with 5 fame each gives the history line of 1 day and 5
		// fame.
		assertEquals("您总共已签到1天，获得5名望值", text(details, R.id.member_sign_in_history));
	}
}
