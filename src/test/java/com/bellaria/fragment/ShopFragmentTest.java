/*
 * Robolectric tests of the shop tab inside the main activity group. Setup logs in, opens the
 * launcher screen and clicks the shop tab. Each test then checks that the QR code overlay is
 * closed by back before the tab is left, or that the shop button launches the micro shop screen.
 */
package com.bellaria.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.bellaria.activity.MainActivityGroup;
import com.bellaria.microshop.activity.MicroShopHomePageActivity;
import com.veldebex.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import support.AppTest;

/** The shop tab, its QR code and the micro shop. */
@RunWith(RobolectricTestRunner.class)
public class ShopFragmentTest {

	private MainActivityGroup main;

	@Before
	public void setUp() {
		AppTest.startServer();
		AppTest.login();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		// setup() takes the activity through create, start and resume, so the tab views exist for
		// the click below.
		main = Robolectric.buildActivity(MainActivityGroup.class, launcher).setup().get();
		AppTest.settle();
		main.findViewById(R.id.activity_main_shop).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Anything started during startup is dropped here, so getNextStartedActivity in a test
		// returns only what that test's own click launched.
		shadowOf(main).clearNextStartedActivities();
	}

	private void back() {
		// Both a down and an up are sent because an activity treats back as pressed only on the up
		// that follows a tracked down. Idling the looper then applies any fragment change before
		// the caller asserts.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void qrCodeShowsAndBackClosesItBeforeLeavingTheTab() {
		main.findViewById(R.id.fragment_shop_qrcode).performClick();
		View layout = main.findViewById(R.id.fragment_shop_qrcode_layout);
		assertEquals(View.VISIBLE, layout.getVisibility());
		back();
		assertEquals(View.GONE, layout.getVisibility());
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.contentView) instanceof ShopFragment);
		back();
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.contentView) instanceof NewHomeFragment);
	}

	@Test
	public void shopButtonOpensTheMicroShop() {
		main.findViewById(R.id.fragment_shop_home).performClick();
		assertEquals(MicroShopHomePageActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
