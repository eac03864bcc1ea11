/*
 * Launches MainActivityGroup and checks which fragment sits in R.id.contentView after tab clicks
 * and back presses. The community, shop and cart tabs need a logged-in user. Logged out, each of
 * them starts MemberLoginActivity and leaves the home fragment in place, while the member tab
 * opens either way. Back from another tab returns to home. Back on home shows a toast, and a
 * second toast after 2000 ms shows that the exit window has run out.
 */
package com.bellaria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.AppTest.launch;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.bellaria.fragment.CommunityFragment;
import com.bellaria.fragment.MemberFragment;
import com.bellaria.fragment.NewHomeFragment;
import com.bellaria.fragment.ShopCartFragment;
import com.bellaria.fragment.ShopFragment;
import com.veldebex.activity.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import support.AppTest;

/** The launcher's tab bar and its back key. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityGroupTest {

	@Before
	public void setUp() {
		AppTest.startServer();
	}

	private static Fragment shown(MainActivityGroup main) {
		// Fragment transactions are posted to the main looper, so it is idled before the lookup;
		// otherwise the previous fragment could still be found.
		shadowOf(Looper.getMainLooper()).idle();
		return main.getSupportFragmentManager().findFragmentById(R.id.contentView);
	}

	private static void back(MainActivityGroup main) {
		// Both halves of a key press are sent, so the check holds whether the activity reacts on
		// key down or on key up.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void tabsSwapFragmentsAndBackReturnsHome() {
		AppTest.login();
		MainActivityGroup main = launch();
		assertTrue(shown(main) instanceof NewHomeFragment);
		main.findViewById(R.id.activity_main_community).performClick();
		assertTrue(shown(main) instanceof CommunityFragment);
		main.findViewById(R.id.activity_main_shop).performClick();
		assertTrue(shown(main) instanceof ShopFragment);
		main.findViewById(R.id.activity_main_shopcart).performClick();
		Fragment cart = shown(main);
		assertTrue(cart instanceof ShopCartFragment);
		main.findViewById(R.id.activity_main_member).performClick();
		assertTrue(shown(main) instanceof MemberFragment);
		main.findViewById(R.id.activity_main_shopcart).performClick();
		// Identity comparison: switching away and back reuses the same cart fragment instance
		// rather than creating a new one.
		assertTrue("the cart fragment is kept", shown(main) == cart);

		back(main);
		assertTrue(shown(main) instanceof NewHomeFragment);
		assertFalse(main.isFinishing());
	}

	@Test
	public void communityShopAndCartAskLoggedOutUserToLogIn() {
		MainActivityGroup main = launch();
		// Each of the three login-gated tabs is tried in turn, and home must still be shown after
		// each click.
		for (int tab : new int[] { R.id.activity_main_community, R.id.activity_main_shop, R.id.activity_main_shopcart }) {
			main.findViewById(tab).performClick();
			assertEquals(MemberLoginActivity.class.getName(),
					shadowOf(main).getNextStartedActivity().getComponent().getClassName());
			assertTrue(shown(main) instanceof NewHomeFragment);
		}
		main.findViewById(R.id.activity_main_member).performClick();
		assertTrue(shown(main) instanceof MemberFragment);
	}

	/** A second press within 2 s leaves the app (System.exit, not run here); after 2 s it only warns again. */
	@Test
	public void backOnHomeWarnsAndTheWarningLastsTwoSeconds() {
		MainActivityGroup main = launch();
		back(main);
		assertEquals("再按一次返回键退回桌面", ShadowToast.getTextOfLatestToast());
		assertEquals(1, ShadowToast.shownToastCount());
		// Advancing the clock 2000 ms puts the second press outside the window, so it warns again
		// (toast count 1 to 2) instead of leaving.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		back(main);
		assertEquals(2, ShadowToast.shownToastCount());
		assertTrue(shown(main) instanceof NewHomeFragment);
	}
}
