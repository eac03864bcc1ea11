/*
 * Drives the cart page as goods details opens it, under Robolectric against StandInServer, with a
 * logged-in member whose server cart has two lines. Taps on select, count, remove and pay are
 * checked against on-screen text, the server's cart and the intent started for checkout. Each test
 * gets a fresh cart screen from the @Before method.
 */
package com.bellaria.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bellaria.activity.CanGoBackShopCartActivity;
import com.bellaria.order.activity.BalanceActivity;
import com.veldebex.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import support.AppTest;

/** The cart page (as goods details opens it): load, select, change counts, go to checkout. */
@RunWith(RobolectricTestRunner.class)
public class ShopCartFragmentTest {
	/**
	 * A fresh cart screen for each test, built after login so it loads that member's cart.
	 */
	private CanGoBackShopCartActivity main;

	@Before
	public void openCartTab() {
		AppTest.startServer();
		AppTest.login();
		main = Robolectric.buildActivity(CanGoBackShopCartActivity.class).setup().get();
		AppTest.settle();
	}

	private String text(int id) {
		// Reads a view's text on the cart screen; the id must be a TextView there.
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	@Test
	public void selectAllThenPayOpensCheckoutWithTheSelectedLines() {
		assertEquals("保湿面霜", text(R.id.shopcart_product_title));
		// Nothing is selected at first, so the pay button reads 0.
		assertEquals("去结算(0)", text(R.id.order_pay));

		main.findViewById(R.id.shopcart_select_all).performClick();
		AppTest.settle();
		assertEquals("去结算(3)", text(R.id.order_pay));
		assertEquals("合计:¥128.80", text(R.id.order_total_price));

		main.findViewById(R.id.order_pay).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(BalanceActivity.class.getName(), next.getComponent().getClassName());
		// The selected line ids go to checkout joined by a comma, along with the fromShopCart
		// flag.
		assertEquals("501,502", next.getStringExtra("ids"));
		assertEquals(true, next.getBooleanExtra("fromShopCart", false));
	}

	@Test
	public void addRaisesTheLineCount() {
		main.findViewById(R.id.shopcart_product_count_add).performClick();
		AppTest.settle();
		assertEquals("2", text(R.id.shopcart_product_count));
	}

	@Test
	public void removeTakesTheLineOutAndReloadsTheCart() {
		main.findViewById(R.id.order_remove).performClick();
		AppTest.settle();
		// The server cart is down to one line, and the reloaded screen shows 婴儿湿巾 as the first
		// line.
		assertEquals(1, server.StandInServer.state().users.get(AppTest.USER).cart.size());
		assertEquals("婴儿湿巾", text(R.id.shopcart_product_title));
	}

	@Test
	public void payWithNothingSelectedIsRefused() {
		main.findViewById(R.id.order_pay).performClick();
		// With nothing selected, pay shows a toast and starts no screen.
		assertEquals("请选商品！", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void emptyCartShowsTheEmptyPage() {
		main.findViewById(R.id.shopcart_select_all).performClick();
		AppTest.settle();
		// Both lines are taken out of the server cart directly; the second select-all tap then
		// ends with the empty layout shown.
		AppTest.user().cart.remove(0);
		AppTest.user().cart.remove(0);
		main.findViewById(R.id.shopcart_select_all).performClick();
		AppTest.settle();
		assertEquals(View.VISIBLE, main.findViewById(R.id.cart_empty_layout).getVisibility());
	}

	@Test
	public void oneLineSelectedGoesAloneToCheckout() {
		// Selecting only the first line makes the label read 1, and checkout receives only id 501.
		main.findViewById(R.id.shopcart_product_select).performClick();
		AppTest.settle();
		assertEquals("去结算(1)", text(R.id.order_pay));

		main.findViewById(R.id.order_pay).performClick();
		assertEquals("501", shadowOf(main).getNextStartedActivity().getStringExtra("ids"));
	}

	@Test
	public void subtractStopsAtOne() {
		main.findViewById(R.id.shopcart_product_count_add).performClick();
		AppTest.settle();
		main.findViewById(R.id.shopcart_product_count_sub).performClick();
		AppTest.settle();
		assertEquals("1", text(R.id.shopcart_product_count));
		main.findViewById(R.id.shopcart_product_count_sub).performClick();
		AppTest.settle();
		// A second subtract at 1 still shows 1, and the server's count for that line stays at 1
		// too.
		assertEquals("1", text(R.id.shopcart_product_count));
		assertEquals(1, AppTest.user().cart.get(0).getAsJsonObject().get("count").getAsInt());
	}

	@Test
	public void emptyCartButtonOpensTheCategories() {
		AppTest.user().cart.remove(0);
		AppTest.user().cart.remove(0);
		main.findViewById(R.id.shopcart_select_all).performClick();
		AppTest.settle();
		// With the cart empty, its button opens categories and finishes the cart screen.
		main.findViewById(R.id.cart_to_shop).performClick();
		assertEquals(com.bellaria.activity.CategoryWebViewActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertEquals(true, main.isFinishing());
	}
}
