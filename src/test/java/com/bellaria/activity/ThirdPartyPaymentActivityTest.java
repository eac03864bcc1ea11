package com.bellaria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.bellaria.order.activity.BalanceActivity;
import com.veldebex.activity.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Reflector;

import server.StandInServer;
import server.State;
import support.AppTest;

/** The cashier for a goods order made at checkout: pay modes, Alipay (unpaid / paid). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ThirdPartyPaymentActivityTest.PaidPayTask.class)
public class ThirdPartyPaymentActivityTest {
	/** The Alipay answer a test supplies: paid once it sets paid, else the stand-in's cancel. */
	@Implements(PayTask.class)
	public static class PaidPayTask {
		static boolean paid;
		@RealObject
		private PayTask real;

		@Implementation
		protected String pay(String orderInfo, boolean showLoading) {
			return paid ? "resultStatus={9000};memo={};result={" + orderInfo + "}"
					: Reflector.reflector(Stand.class, real).pay(orderInfo, showLoading);
		}

		@ForType(PayTask.class)
		interface Stand {
			@Direct
			String pay(String orderInfo, boolean showLoading);
		}
	}

	private State.User user;
	private ThirdPartyPaymentActivity cashier;
	private ActivityController<BalanceActivity> balanceController;
	private ActivityController<ThirdPartyPaymentActivity> cashierController;

	@Before
	public void checkoutAnOrder() {
		AppTest.startServer();
		AppTest.login();
		user = StandInServer.state().users.get(AppTest.USER);
		com.bellaria.order.activity.BalanceActivityTest.addAddress(user);
		Intent checkout = new Intent(RuntimeEnvironment.getApplication(), BalanceActivity.class)
				.putExtra("ids", "501").putExtra("fromShopCart", true);
		balanceController = Robolectric.buildActivity(BalanceActivity.class, checkout).setup();
		BalanceActivity balance = balanceController.get();
		AppTest.settle();
		balance.findViewById(R.id.balance_commit).performClick();
		AppTest.settle();
		Intent pay = shadowOf(balance).getNextStartedActivity();
		cashierController = Robolectric.buildActivity(ThirdPartyPaymentActivity.class, pay).setup();
		cashier = cashierController.get();
		AppTest.settle();
	}

	@After
	public void unpaidAgain() {
		PaidPayTask.paid = false;
		// their message handlers stay registered until the screens are destroyed
		cashierController.pause().stop().destroy();
		balanceController.pause().stop().destroy();
	}

	private String orderState() {
		return user.orders.get(0).getAsJsonObject().get("orderStateId").getAsString();
	}

	@Test
	public void alipayCancelledShowsThePayProblemDialog() {
		assertEquals("¥89.00", ((TextView) cashier.findViewById(R.id.payment_total_price)).getText().toString());
		assertEquals(View.VISIBLE, cashier.findViewById(R.id.icon_alipay_layout).getVisibility());

		cashier.findViewById(R.id.icon_alipay_layout).performClick();
		AppTest.settle();

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertTrue(hasText(dialog.getWindow().getDecorView(), "支付遇到问题？"));
		assertEquals("101", orderState());
	}

	@Test
	public void alipayPaidOpensTheOrders() {
		PaidPayTask.paid = true;
		cashier.findViewById(R.id.icon_alipay_layout).performClick();
		AppTest.settle();

		Intent next = shadowOf(cashier).getNextStartedActivity();
		assertEquals(OrderActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("success", next.getStringExtra("payResult"));
	}

	private static boolean hasText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return true;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (hasText(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}
}
