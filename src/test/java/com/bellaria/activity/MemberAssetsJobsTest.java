/*
 * Logs in, launches MainActivityGroup with reStart set and opens the member tab, then follows its
 * entries to UserAssetsActivity, MemberGoldActivity and WalletActivity. openEntry clicks an entry,
 * checks the class of the started intent and builds that activity from the same intent, so each
 * screen gets the extras the tab really sent. The tests compare the text each screen shows with
 * the account's values and follow the screens' further links.
 */
package com.bellaria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.AppTest.text;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import coffee.frame.App;
import coffee.frame.Config;

import com.bellaria.microshop.activity.WalletActivity;
import com.bellaria.microshop.activity.WithdrawCashListActivity;
import com.veldebex.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import support.AppTest;

/** 我的资产 (UserAssetsActivity) with 金币 (MemberGoldActivity), and 我的钱包 (WalletActivity), opened from the member tab. */
@RunWith(RobolectricTestRunner.class)
public class MemberAssetsJobsTest {

	private MainActivityGroup main;

	@Before
	public void setUp() {
		AppTest.startServer();
		AppTest.login();
		main = Robolectric.buildActivity(MainActivityGroup.class, new Intent().putExtra("reStart", true)).setup().get();
		main.findViewById(R.id.activity_main_member).performClick();
		AppTest.settle();
		// Drops the intents started so far, so getNextStartedActivity in openEntry returns the one
		// its own click started.
		shadowOf(main).clearNextStartedActivities();
	}

	private <T extends Activity> T openEntry(int entryId, Class<T> screen) {
		main.findViewById(entryId).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		// Built from the captured intent rather than a new one, so the screen sees whatever extras
		// the entry added.
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	@Test
	public void assetsShowTheMembersBalancesAndOpenGold() {
		UserAssetsActivity assets = openEntry(R.id.fragment_member_assets_layout, UserAssetsActivity.class);
		assertEquals("100.00", text(assets, R.id.user_assets_emoney));
		assertEquals("200", text(assets, R.id.user_assets_point));
		assets.findViewById(R.id.user_assets_gold_layout).performClick();
		Intent next = shadowOf(assets).getNextStartedActivity();
		assertEquals(MemberGoldActivity.class.getName(), next.getComponent().getClassName());

		// 金币: the gold page of the member; its channel links open the channel.
		MemberGoldActivity gold = Robolectric.buildActivity(MemberGoldActivity.class, next).setup().get();
		WebView page = (WebView) gold.findViewById(R.id.member_goldamount_webView);
		// The expected URL is the configured gold URL with "userId=" and the logged-in user id
		// appended directly, with no separator added in between.
		assertEquals(Config.getInstance((App) gold.getApplication()).getGoldUrl() + "userId=" + AppTest.USER_ID,
				shadowOf(page).getLastLoadedUrl());
		// A pzapp:channelId link is consumed, and its number 12 becomes the columnId extra of
		// ChannelActivity.
		assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "pzapp:channelId=12"));
		Intent channel = shadowOf(gold).getNextStartedActivity();
		assertEquals(ChannelActivity.class.getName(), channel.getComponent().getClassName());
		assertEquals(12, channel.getIntExtra("columnId", 0));
	}

	@Test
	public void walletShowsTheShopsAmountsAndOpensWithdrawable() {
		WalletActivity wallet = openEntry(R.id.fragment_member_wallet_layout, WalletActivity.class);
		// Wallet amounts are shown with a ¥ sign and two decimals.
		assertEquals("¥80.00", text(wallet, R.id.activity_wallet_canBeWithDraw));
		assertEquals("¥128.50", text(wallet, R.id.activity_wallet_transactionAmount));
		assertEquals("¥48.50", text(wallet, R.id.activity_wallet_haveWithDraw));
		wallet.findViewById(R.id.activity_wallet_canBeWithDrawLayout).performClick();
		assertEquals(WithdrawCashListActivity.class.getName(),
				shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
	}
}
