package com.bellaria.activity.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The checks every screen makes on the server's JSON answers.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

	public static class Screen extends BaseActivity {
		@Override
		protected void findViewById() {
			setContentView(new FrameLayout(this));
			super.findViewById();
		}
	}

	private final Screen screen = Robolectric.buildActivity(Screen.class).create().get();

	@Test
	public void answerIsOkOnlyWhenRetIs1000() {
		assertTrue(screen.isRetOK("{\"ret\":\"1000\",\"msg\":\"\"}"));
		assertTrue(screen.isRetOK("{\"ret\":1000}"));
		assertFalse(screen.isRetOK("{\"ret\":\"1001\",\"msg\":\"x\"}"));
		assertFalse(screen.isRetOK("{\"msg\":\"x\"}"));
		assertFalse(screen.isRetOK("<html>"));
		assertFalse(screen.isRetOK(null));
	}

	@Test
	public void errorMessageShowsTheValueAtTheKeyOrNothing() {
		screen.showErrorMsg("{\"ret\":\"2001\",\"msg\":\"余额不足\"}", "msg");
		assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
		screen.showErrorMsg("{\"ret\":\"2001\"}", "msg");
		assertEquals("", ShadowToast.getTextOfLatestToast());
	}
}
