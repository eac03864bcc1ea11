/*
 * Checks out one cart item through BalanceActivity before every test and keeps the cashier intent
 * it starts. Each test then opens ThirdPartyPaymentActivity with that intent and drives one
 * payment route. Two Robolectric shadows replace the LianLian and Alipay SDK calls. Each has a
 * static paid flag: when set, it returns a successful answer; otherwise it lets the real call run,
 * and that answer is handled as a cancel. Screens opened by the tests go through start(), which
 * records their controllers so unpaidAgain() can destroy them and reset the flags. Outcomes are
 * read from the next started activity, the latest dialog or toast, and the server's order, balance
 * and account JSON.
 */
package com.bellaria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.AppTest.text;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import coffee.frame.pull2refresh.XListView;

import com.alipay.sdk.app.PayTask;
import com.bellaria.anotherpay.activity.OrderAnotherPayActivity;
import com.bellaria.lianlianpay.activity.LianLianCertificationBandingActivity;
import com.bellaria.order.activity.BalanceActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.secure.pay.SecurePayHelper;
import com.unionpay.UPPayStandInActivity;
import com.veldebex.activity.R;
import com.veldebex.activity.wxapi.WXPayEntryActivity;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Reflector;
import org.robolectric.util.reflector.Static;

import java.util.ArrayList;
import java.util.List;

import server.StandInServer;
import server.State;
import support.AppTest;

/** The cashier's ways to pay: Alipay, UnionPay, WeChat, LianLian, pay for another, e-money for another, result routes. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { ThirdPartyPaymentJobsTest.PaidSecurePay.class, ThirdPartyPaymentJobsTest.PaidPayTask.class })
public class ThirdPartyPaymentJobsTest {
	/** The LianLian pay answer a test supplies: paid once it sets paid, else the stand-in's cancel. */
	@Implements(SecurePayHelper.class)
	public static class PaidSecurePay {
		/**
		 * Static, so it is shared by every test in this run; unpaidAgain() clears it after each
		 * test so a paid answer cannot leak into the next one.
		 */
		static boolean paid;

		@Implementation
		protected static void startPay(Activity activity, Handler handler, String content, int what, int payType) {
			if (paid) {
				// The paid answer is posted to the caller's handler under the caller's own what
				// code, just as the SDK would answer. The cashier treats ret_code 0000 as paid, as
				// the paid tests show.
				handler.obtainMessage(what, "{\"ret_code\":\"0000\",\"ret_msg\":\"交易成功\"}").sendToTarget();
			} else {
				// @Static with @Direct makes the reflector call the original
				// SecurePayHelper.startPay, bypassing this shadow.
				Reflector.reflector(Stand.class).startPay(activity, handler, content, what, payType);
			}
		}

		@ForType(SecurePayHelper.class)
		interface Stand {
			@Static
			@Direct
			void startPay(Activity activity, Handler handler, String content, int what, int payType);
		}
	}

	/** The Alipay answer a test supplies: paid once it sets paid, else the stand-in's cancel. */
	@Implements(PayTask.class)
	public static class PaidPayTask {
		static boolean paid;
		@RealObject
		private PayTask real;

		@Implementation
		protected String pay(String orderInfo, boolean showLoading) {
			// The paid answer wraps the order info in Alipay's key={value} format with
			// resultStatus 9000. Otherwise the original pay runs on the same object through the
			// @Direct reflector.
			return paid ? "resultStatus={9000};memo={};result={" + orderInfo + "}"
					: Reflector.reflector(Stand.class, real).pay(orderInfo, showLoading);
		}

		@ForType(PayTask.class)
		interface Stand {
			@Direct
			String pay(String orderInfo, boolean showLoading);
		}
	}

	// The checked-out member's server record; the tests read its orders, balances and account from
	// it.
	private State.User user;
	// The cashier intent from checkout. Some tests add extras to it or replace it before the
	// cashier opens.
	private Intent payIntent;
	// Kept in start order so teardown can destroy them newest first.
	private final List<ActivityController<?>> controllers = new ArrayList<ActivityController<?>>();

	@Before
	public void checkoutAnOrder() {
		AppTest.startServer();
		AppTest.login();
		user = StandInServer.state().users.get(AppTest.USER);
		com.bellaria.order.activity.BalanceActivityTest.addAddress(user);
		// ids 501 with fromShopCart makes BalanceActivity check out that product as if from the
		// cart. Its commit button then starts the cashier, whose intent is kept.
		Intent checkout = new Intent(RuntimeEnvironment.getApplication(), BalanceActivity.class)
				.putExtra("ids", "501").putExtra("fromShopCart", true);
		BalanceActivity balance = start(BalanceActivity.class, checkout);
		balance.findViewById(R.id.balance_commit).performClick();
		AppTest.settle();
		payIntent = shadowOf(balance).getNextStartedActivity();
	}

	@After
	public void unpaidAgain() {
		PaidSecurePay.paid = false;
		PaidPayTask.paid = false;
		// their message handlers stay registered until the screens are destroyed
		for (int i = controllers.size() - 1; i >= 0; i--) {
			controllers.get(i).pause().stop().destroy();
		}
	}

	private <T extends Activity> T start(Class<T> type, Intent intent) {
		// setup() takes the screen to resumed, and settle lets its opening requests finish before
		// the test reads its views.
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		controllers.add(controller);
		AppTest.settle();
		return controller.get();
	}

	private ThirdPartyPaymentActivity cashier() {
		return start(ThirdPartyPaymentActivity.class, payIntent);
	}

	/** Opens the cashier and taps the pay way id. */
	private ThirdPartyPaymentActivity payWith(int id) {
		// Settling after the tap lets the payment call and its handler message run, so the outcome
		// can be asserted right away.
		ThirdPartyPaymentActivity cashier = cashier();
		cashier.findViewById(id).performClick();
		AppTest.settle();
		return cashier;
	}

	/** Another member's request (AP1) to pay its order, opened from the list of such requests into the cashier. */
	private ThirdPartyPaymentActivity anotherMembersCashier() {
		// Seeds a pay-for-another request of 30.00 from a different member. The list screen lists
		// it, and its row button starts the cashier for that order, whose intent replaces
		// payIntent.
		JsonObject asked = new JsonObject();
		asked.addProperty("anotherId", "AP1");
		asked.addProperty("aliasCode", "DD900001");
		asked.addProperty("applyName", "13900000002");
		asked.addProperty("needPay", "30.00");
		asked.addProperty("createTime", "2024-05-01 10:00");
		asked.addProperty("payState", "300");
		JsonArray anotherPays = new JsonArray();
		anotherPays.add(asked);
		user.account.add("anotherPays", anotherPays);
		OrderAnotherPayActivity list = start(OrderAnotherPayActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), OrderAnotherPayActivity.class));
		// The XListView wraps a plain ListView; the row is built through its adapter so the
		// button's click listener can run without layout.
		ListView rows = ((XListView) list.findViewById(R.id.order_another_pay_list)).getListView();
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.item_another_pay_button).performClick();
		payIntent = shadowOf(list).getNextStartedActivity();
		return cashier();
	}

	/** Runs the screen the cashier started for a result and hands its result back. */
	private <T extends Activity> T answer(ThirdPartyPaymentActivity cashier, Class<T> type) {
		ShadowActivity.IntentForResult started = shadowOf(cashier).getNextStartedActivityForResult();
		// Checks that the cashier started the expected screen before running it with the same
		// intent.
		assertEquals(type.getName(), started.intent.getComponent().getClassName());
		return start(type, started.intent);
	}

	private static void returnResult(ThirdPartyPaymentActivity cashier, Activity screen) {
		assertTrue(screen.isFinishing());
		// Hands the screen's result code and intent to the cashier under the intent the cashier
		// started it with, so the cashier's onActivityResult matches its request.
		shadowOf(cashier).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		AppTest.settle();
	}

	private String orderState() {
		// Reads the first server-side order of the checked-out member.
		return user.orders.get(0).getAsJsonObject().get("orderStateId").getAsString();
	}

	private static void assertOpensPaidOrders(ThirdPartyPaymentActivity cashier) {
		Intent next = shadowOf(cashier).getNextStartedActivity();
		assertEquals(OrderActivity.class.getName(), next.getComponent().getClassName());
		// A successful payment opens the order list with payResult set to success.
		assertEquals("success", next.getStringExtra("payResult"));
	}

	private static void assertPayProblemDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The dialog uses its own layout, so its text is searched in the view tree.
		assertTrue(hasText(dialog.getWindow().getDecorView(), "支付遇到问题？"));
	}

	@Test
	public void alipayCancelledShowsThePayProblemDialog() {
		ThirdPartyPaymentActivity cashier = cashier();
		assertEquals("¥89.00", text(cashier, R.id.payment_total_price));
		assertEquals(View.VISIBLE, cashier.findViewById(R.id.icon_alipay_layout).getVisibility());

		cashier.findViewById(R.id.icon_alipay_layout).performClick();
		AppTest.settle();

		// With paid unset, the real Alipay call answers as a cancel, and the cashier offers the
		// pay-problem dialog.
		assertPayProblemDialog();
		// The cancel must not change the server order: its state still reads 101.
		assertEquals("101", orderState());
	}

	@Test
	public void alipayPaidOpensTheOrders() {
		PaidPayTask.paid = true;
		ThirdPartyPaymentActivity cashier = payWith(R.id.icon_alipay_layout);

		assertOpensPaidOrders(cashier);
	}

	@Test
	public void unionPayPaidOpensTheOrders() {
		// The UnionPay path needs this permission granted first.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
		ThirdPartyPaymentActivity cashier = cashier();
		assertEquals(View.VISIBLE, cashier.findViewById(R.id.icon_unionpay_layout).getVisibility());
		cashier.findViewById(R.id.icon_unionpay_layout).performClick();
		AppTest.settle();

		ShadowActivity.IntentForResult started = shadowOf(cashier).getNextStartedActivityForResult();
		assertEquals(UPPayStandInActivity.class.getName(), started.intent.getComponent().getClassName());
		// the paid answer of UnionPay's pay screen
		shadowOf(cashier).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
		AppTest.settle();
		assertOpensPaidOrders(cashier);
	}

	@Test
	public void weixinPayCancelledShowsThePayProblemDialog() {
		ThirdPartyPaymentActivity cashier = cashier();
		assertEquals(View.VISIBLE, cashier.findViewById(R.id.icon_WX_layout).getVisibility());
		cashier.findViewById(R.id.icon_WX_layout).performClick();
		AppTest.settle();

		// The WeChat pay screen is started through the application rather than through the
		// cashier, so it is taken from the application's queue.
		Intent wechat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(WXPayEntryActivity.class.getName(), wechat.getComponent().getClassName());
		// Running WXPayEntryActivity with no paid answer reports a cancel, and the cashier then
		// shows the pay-problem dialog.
		start(WXPayEntryActivity.class, wechat);
		assertPayProblemDialog();
		assertEquals("101", orderState());
	}

	@Test
	public void lianlianShortcutPaidOpensTheOrders() {
		PaidSecurePay.paid = true;
		ThirdPartyPaymentActivity cashier = payWith(R.id.icon_lianlian_kuaijie_layout);
		assertOpensPaidOrders(cashier);
	}

	@Test
	public void lianlianShortcutCancelledShowsItsMessageAndTheDialog() {
		ThirdPartyPaymentActivity cashier = payWith(R.id.icon_lianlian_kuaijie_layout);
		// The cancel message from the LianLian answer is shown as a toast before the dialog.
		assertEquals("用户中途取消支付操作", ShadowToast.getTextOfLatestToast());
		assertPayProblemDialog();
	}

	/** Offered only the certified LianLian mode, the cashier shows it and not the shortcut one. */
	@Test
	public void certificationOnlyOfferHidesTheShortcut() {
		JsonArray modes = new JsonArray();
		JsonObject certification = new JsonObject();
		certification.addProperty("provider", "MERGEAUTH");
		modes.add(certification);
		// Replacing payModes with a single MERGEAUTH entry leaves the certified LianLian mode as
		// the only one offered.
		StandInServer.state().seed.add("payModes", modes);
		ThirdPartyPaymentActivity cashier = cashier();
		assertEquals(View.VISIBLE, cashier.findViewById(R.id.icon_lianlian_renzheng_layout).getVisibility());
		assertEquals(View.GONE, cashier.findViewById(R.id.icon_lianlian_kuaijie_layout).getVisibility());
	}

	@Test
	public void lianlianCertificationChecksNameAndIdThenPays() {
		PaidSecurePay.paid = true;
		ThirdPartyPaymentActivity cashier = cashier();
		cashier.findViewById(R.id.icon_lianlian_renzheng_layout).performClick();
		LianLianCertificationBandingActivity banding = answer(cashier, LianLianCertificationBandingActivity.class);
		EditText name = (EditText) banding.findViewById(R.id.activity_lianlian_certification_banding_realname);
		EditText id = (EditText) banding.findViewById(R.id.activity_lianlian_certification_banding_identity_no);
		View pay = banding.findViewById(R.id.activity_lianlian_certification_banding_pay);

		name.setText("Zhang");
		id.setText("110101199001011234");
		pay.performClick();
		// The name must be Chinese, so a Latin name is refused before the id is checked.
		assertEquals("请输入中文名称", ShadowToast.getTextOfLatestToast());
		name.setText("张三");
		id.setText("1101011990");
		pay.performClick();
		// A 10-digit id is refused; only 18- or 15-digit ids pass.
		assertEquals("请输入18位或15位身份证号", ShadowToast.getTextOfLatestToast());
		id.setText("110101199001011234");
		pay.performClick();
		AppTest.settle();

		// With valid inputs the binding screen pays through the shadowed helper, sets RESULT_OK
		// and finishes, and its result then reaches the cashier.
		assertEquals(Activity.RESULT_OK, shadowOf(banding).getResultCode());
		returnResult(cashier, banding);
		assertOpensPaidOrders(cashier);
	}

	@Test
	public void anotherPayChecksThePayerThenAsksThem() {
		ThirdPartyPaymentActivity cashier = cashier();
		assertEquals(View.VISIBLE, cashier.findViewById(R.id.icon_another_pay_layout).getVisibility());
		cashier.findViewById(R.id.icon_another_pay_button).performClick();
		View commit = cashier.findViewById(R.id.third_party_payment_anotherpay_commit);
		EditText payer = (EditText) cashier.findViewById(R.id.third_party_payment_anotherpay_name);

		commit.performClick();
		// The cashier checks the payer field in this order: empty first, then the member's own
		// name, and only then sends the request.
		assertEquals("请输入代付人用户名", ShadowToast.getTextOfLatestToast());
		payer.setText(AppTest.USER);
		commit.performClick();
		assertEquals("代付人不能是自己", ShadowToast.getTextOfLatestToast());
		payer.setText("13900000002");
		commit.performClick();
		AppTest.settle();

		assertTrue(hasText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "代付申请成功"));
		// The request is stored on the payer's account, and it names the order that was just
		// checked out.
		JsonArray asked = StandInServer.state().users.get("13900000002").account.getAsJsonArray("anotherPays");
		assertEquals(1, asked.size());
		assertEquals(user.orders.get(0).getAsJsonObject().get("aliasCode").getAsString(),
				asked.get(0).getAsJsonObject().get("aliasCode").getAsString());
	}

	@Test
	public void emoneyPaysAnotherMembersOrderAfterThePayPassword() {
		// The e-money check screen compares what is typed with this payPassword.
		user.account.addProperty("payPassword", "123456");
		ThirdPartyPaymentActivity cashier = anotherMembersCashier();

		// The cashier shows the member's available e-money balance before any payment.
		assertEquals("可用余额：¥100.00", ((TextView) cashier.findViewById(R.id.third_party_payment_emoney)).getText().toString());
		cashier.findViewById(R.id.icon_emoney_layout).performClick();
		AppTest.settle();
		CommonEmoneyCheckActivity check = answer(cashier, CommonEmoneyCheckActivity.class);
		((EditText) check.findViewById(R.id.common_emoney_check_password)).setText("123456");
		check.findViewById(R.id.common_emoney_check_confirm).performClick();
		AppTest.settle();
		returnResult(cashier, check);

		assertTrue(cashier.isFinishing());
		// Paying the 30.00 request from a balance of 100.00 leaves 70.00. The requesting member's
		// order moves to state 100, and the cashier closes.
		assertEquals("70.00", user.balances.get("emoney").getAsString());
		assertEquals("100", StandInServer.state().users.get("13900000002").orders.get(0).getAsJsonObject().get("orderStateId").getAsString());
	}

	@Test
	public void afterServiceFeePaidReturnsToTheCaller() {
		PaidSecurePay.paid = true;
		// With the SALEAFTERFEE business extra, a paid answer makes the cashier return RESULT_OK
		// to its caller and close, instead of opening the order list.
		payIntent.putExtra("business", "SALEAFTERFEE");
		ThirdPartyPaymentActivity cashier = payWith(R.id.icon_lianlian_kuaijie_layout);
		assertTrue(cashier.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(cashier).getResultCode());
	}

	@Test
	public void goldCoinRechargePaidShowsThePaidDialog() {
		PaidSecurePay.paid = true;
		// With the VIRTUAL_COIN_RECHARGE business extra, a paid answer shows a dialog instead; its
		// text includes the spaces around it.
		payIntent.putExtra("business", "VIRTUAL_COIN_RECHARGE");
		ThirdPartyPaymentActivity cashier = payWith(R.id.icon_lianlian_kuaijie_layout);
		assertTrue(hasText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "  支付成功  "));
	}

	// Searches the tree depth first and stops at the first TextView whose whole text equals the
	// given text; a partial match does not count.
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

	@Test
	public void certifiedCardPaysWithoutTheBindingScreen() {
		PaidSecurePay.paid = true;
		// A bound card with a name and id lets the certified mode pay at once. The cashier shows
		// the name and id joined by a comma and skips the binding screen.
		user.account.add("bankBinds", com.google.gson.JsonParser.parseString("[{\"presonName\":\"张三\",\"personId\":\"110101199001011234\"}]"));
		ThirdPartyPaymentActivity cashier = cashier();
		assertEquals("张三,110101199001011234", ((TextView) cashier.findViewById(R.id.icon_lianlian_renzheng_info)).getText().toString());

		cashier.findViewById(R.id.icon_lianlian_renzheng_layout).performClick();
		AppTest.settle();
		assertOpensPaidOrders(cashier);
	}

	@Test
	public void emoneyIsHiddenWhenItsInterfaceIsClosed() {
		// Removing the 990 entry from the seed's e-money interface list makes the cashier hide the
		// e-money option.
		StandInServer.state().seed.getAsJsonArray("emoneyInterfaces").remove(new com.google.gson.JsonPrimitive("990"));
		ThirdPartyPaymentActivity cashier = anotherMembersCashier();
		assertEquals(View.GONE, cashier.findViewById(R.id.icon_emoney_layout).getVisibility());
	}
}
