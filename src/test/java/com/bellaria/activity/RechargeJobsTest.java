/*
 * Drives the recharge screens under Robolectric: each test builds an activity, fills in its views,
 * clicks submit and reads back toasts, dialogs and started intents. Screens are chained by hand.
 * The intent an activity recorded as started is used to build the next screen, and results are fed
 * back with receiveResult. Checks made after a server step follow AppTest.settle. AppTest.user()
 * is read to see balances and orders, and is written to set up the pay password or a balance that
 * shrinks mid-test.
 */
package com.bellaria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.AppTest.text;
import static support.AppTest.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.TextView;

import coffee.frame.pull2refresh.XListView;

import com.bellaria.order.bean.Order_Info;
import com.unionpay.UPPayStandInActivity;
import com.veldebex.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import support.AppTest;

/**
 * Recharges against the stand-in server: a phone recharge order and the recharge order list,
 * gold coins exchanged online or from the E-wallet with the pay password, an E-wallet top-up
 * order after its amount checks.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeJobsTest {

	/**
	 * Every test relies on both calls, because each test reaches the server and reads or writes
	 * the logged-in user's account.
	 */
	@Before
	public void setUp() {
		AppTest.startServer();
		AppTest.login();
	}

	@Test
	public void phoneRechargeMakesAnUnpaidOrderListedAmongTheRechargeOrders() {
		PhoneRechargeActivity recharge = Robolectric.buildActivity(PhoneRechargeActivity.class, new Intent()).setup().get();
		// Settled before typing, so whatever the screen requested on creation has come back before
		// the number and amount are set.
		AppTest.settle();
		((TextView) recharge.findViewById(R.id.phone_recharge_number)).setText("13800000001");
		((RadioButton) recharge.findViewById(R.id.phone_recharge_amount_50)).setChecked(true);
		AppTest.settle();
		// The carrier label and the price are derived from the number and the chosen amount. A 50
		// recharge shows as ¥49.00, so the price is not the face value.
		assertEquals("中国移动", text(recharge, R.id.phone_recharge_isp));
		assertEquals("¥49.00", text(recharge, R.id.phone_recharge_price));
		// The click records the next activity instead of launching it. That intent carries the new
		// order under "activity_order", which lets the submit screen and the order list be checked
		// against the same alias code.
		recharge.findViewById(R.id.phone_recharge_submit).performClick();
		AppTest.settle();

		Intent next = shadowOf(recharge).getNextStartedActivity();
		Order_Info order = (Order_Info) next.getSerializableExtra("activity_order");
		// Built from the recorded intent, so the submit screen gets exactly the extras the
		// recharge screen sent.
		PhoneRechargeSubmitActivity submit = Robolectric.buildActivity(PhoneRechargeSubmitActivity.class, next).setup().get();
		assertEquals(order.getAliasCode(), text(submit, R.id.order_code));
		assertEquals("¥49.00", text(submit, R.id.order_price));
		assertEquals("在线支付", text(submit, R.id.order_pay_type));

		// A separate list screen fetches the recharge orders. Row 0 is expected to be the order
		// just made, so this depends on the new order coming first.
		OrderPhoneActivity orders = Robolectric.buildActivity(OrderPhoneActivity.class, new Intent()).setup().get();
		AppTest.settle();
		AdapterView<?> list = ((XListView) orders.findViewById(R.id.list)).getListView();
		// The row view is built straight from the adapter rather than read from the laid-out list.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(order.getAliasCode(), ((TextView) row.findViewById(R.id.order_id)).getText().toString());
		assertEquals("13800000001", ((TextView) row.findViewById(R.id.order_phone)).getText().toString());
		// The pay button shows because the order was left unpaid.
		assertEquals(View.VISIBLE, row.findViewById(R.id.order_pay).getVisibility());
	}

	@Test
	public void phoneRechargeNeedsANumberAndAnAmount() {
		PhoneRechargeActivity recharge = Robolectric.buildActivity(PhoneRechargeActivity.class, new Intent()).setup().get();
		((TextView) recharge.findViewById(R.id.phone_recharge_number)).setText("1380000");
		recharge.findViewById(R.id.phone_recharge_submit).performClick();
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		((TextView) recharge.findViewById(R.id.phone_recharge_number)).setText("13800000001");
		recharge.findViewById(R.id.phone_recharge_submit).performClick();
		assertEquals("请选择充值金额", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void goldCoinsExchangedOnlineLeaveAnOrderToPay() {
		GoldCoinRechargeActivity gold = Robolectric.buildActivity(GoldCoinRechargeActivity.class, new Intent()).setup().get();
		AppTest.settle();
		((TextView) gold.findViewById(R.id.activity_gold_coin_recharge_edit)).setText("30");
		// Without the E-wallet the payment equals the coins one to one. 30 coins show as ¥30 with
		// no decimals here, while the submit screen formats ¥30.00.
		assertEquals("¥30", text(gold, R.id.activity_gold_coin_recharge_payment));
		gold.findViewById(R.id.activity_gold_coin_recharge_submit).performClick();
		AppTest.settle();

		GoldCoinSubmitActivity submit = Robolectric.buildActivity(GoldCoinSubmitActivity.class,
				shadowOf(gold).getNextStartedActivity()).setup().get();
		// The recharge screen finishes itself once it hands over to the submit screen.
		assertTrue(gold.isFinishing());
		assertEquals("在线支付", text(submit, R.id.activity_coin_submit_order_pay_type));
		assertEquals("¥30.00", text(submit, R.id.activity_coin_submit_order_price));
	}

	@Test
	public void goldCoinsPaidFromTheEWalletAfterThePayPassword() {
		// Gives the account a pay password before the screen opens. The E-wallet layout is then
		// expected visible, and the same digits are typed on the check screen.
		user().account.addProperty("payPassword", "135790");
		GoldCoinRechargeActivity gold = Robolectric.buildActivity(GoldCoinRechargeActivity.class, new Intent()).setup().get();
		AppTest.settle();
		// The wallet starts at 100.00. Paying 30 from it should leave 70.00, which is checked at
		// the end.
		assertEquals("¥100.00", text(gold, R.id.activity_gold_coin_recharge_e_balance));
		assertEquals(View.VISIBLE, gold.findViewById(R.id.activity_gold_coin_recharge_useemoney_layout).getVisibility());
		((TextView) gold.findViewById(R.id.activity_gold_coin_recharge_edit)).setText("30");
		gold.findViewById(R.id.activity_gold_coin_recharge_useemoney).performClick();
		// The E-wallet covers all 30, so nothing is left to pay online: ¥0.
		assertEquals("¥0", text(gold, R.id.activity_gold_coin_recharge_payment));
		gold.findViewById(R.id.activity_gold_coin_recharge_submit).performClick();
		AppTest.settle();

		// The password screen is started for a result with request code 101. The test plays both
		// sides: it builds that screen from the recorded intent, then hands its result back with
		// receiveResult, since Robolectric does not route results between activities by itself.
		ShadowActivity.IntentForResult check = shadowOf(gold).getNextStartedActivityForResult();
		assertEquals(101, check.requestCode);
		CommonEmoneyCheckActivity password = Robolectric.buildActivity(CommonEmoneyCheckActivity.class, check.intent)
				.setup().get();
		((TextView) password.findViewById(R.id.common_emoney_check_password)).setText("135790");
		password.findViewById(R.id.common_emoney_check_confirm).performClick();
		AppTest.settle();
		assertEquals(Activity.RESULT_OK, shadowOf(password).getResultCode());
		shadowOf(gold).receiveResult(check.intent, Activity.RESULT_OK, shadowOf(password).getResultIntent());
		AppTest.settle();

		GoldCoinSubmitActivity submit = Robolectric.buildActivity(GoldCoinSubmitActivity.class,
				shadowOf(gold).getNextStartedActivity()).setup().get();
		assertEquals("E钱包支付", text(submit, R.id.activity_coin_submit_order_pay_type));
		assertEquals("订单已支付成功", text(submit, R.id.order_pay_result));
		// 100.00 minus 30.00 leaves 70.00 in the wallet, and the 30 coins are credited as gold.
		assertEquals("70.00", user().balances.get("emoney").getAsString());
		assertEquals("30", user().balances.get("gold").getAsString());
	}

	@Test
	public void goldCoinsNeedAnAmountAndAnEWalletThatCoversIt() {
		GoldCoinRechargeActivity gold = Robolectric.buildActivity(GoldCoinRechargeActivity.class, new Intent()).setup().get();
		AppTest.settle();
		gold.findViewById(R.id.activity_gold_coin_recharge_submit).performClick();
		assertEquals("请您输入有效金币值", ShadowToast.getTextOfLatestToast());
		((TextView) gold.findViewById(R.id.activity_gold_coin_recharge_edit)).setText("150");
		// 150 coins exceed the 100.00 wallet. Choosing the E-wallet therefore leaves the full ¥150
		// to pay and raises the shortage dialog.
		gold.findViewById(R.id.activity_gold_coin_recharge_useemoney).performClick();
		assertEquals("¥150", text(gold, R.id.activity_gold_coin_recharge_payment));
		assertEquals("E钱包金额不足以支付该订单", messageOfLatestDialog());
	}

	@Test
	public void submitStaysUsableWhenTheEWalletShrankBelowTheAmountMeanwhile() {
		GoldCoinRechargeActivity gold = Robolectric.buildActivity(GoldCoinRechargeActivity.class, new Intent()).setup().get();
		AppTest.settle();
		((TextView) gold.findViewById(R.id.activity_gold_coin_recharge_edit)).setText("30");
		gold.findViewById(R.id.activity_gold_coin_recharge_useemoney).performClick();
		// The balance is spent elsewhere before the user submits.
		user().balances.addProperty("emoney", "10.00");
		// The balance is checked again at submit, not only when the E-wallet was chosen. 10.00 no
		// longer covers 30, so the shortage dialog appears, and the button must stay clickable for
		// another try.
		gold.findViewById(R.id.activity_gold_coin_recharge_submit).performClick();
		AppTest.settle();
		assertEquals("E钱包金额不足以支付该订单", messageOfLatestDialog());
		assertTrue(gold.findViewById(R.id.activity_gold_coin_recharge_submit).isClickable());
	}

	@Test
	public void eMoneyTopUpTakesAWholeNumberFrom10To50000AndReachesTheUnpaidPayStandIn() {
		EMoneyRechargeActivity recharge = Robolectric.buildActivity(EMoneyRechargeActivity.class, new Intent()).setup().get();
		// Empty input gets its own message. 9 and 50001 lie just outside 10 to 50000 and share the
		// range message.
		for (String wrong : new String[] { "", "9", "50001" }) {
			((TextView) recharge.findViewById(R.id.e_recharge_edit)).setText(wrong);
			recharge.findViewById(R.id.e_recharge_btn).performClick();
			assertEquals(wrong.isEmpty() ? "请输入充值金额" : "充值金额只支持10-50000的整数", ShadowToast.getTextOfLatestToast());
		}
		((TextView) recharge.findViewById(R.id.e_recharge_edit)).setText("120");
		recharge.findViewById(R.id.e_recharge_btn).performClick();
		AppTest.settle();
		// A valid amount makes one recharge order on the account, with need-pay at two decimals:
		// 120 becomes 120.00.
		assertEquals("120.00", recharge.order.getNeedPay());
		assertEquals(1, user().account.getAsJsonArray("rechargeOrders").size());
		ShadowActivity.IntentForResult pay = shadowOf(recharge).getNextStartedActivityForResult();
		// The order's alias code travels to the payment screen as the "tn" extra.
		assertEquals(recharge.order.getAliasCode(), pay.intent.getStringExtra("tn"));
		Activity union = Robolectric.buildActivity(UPPayStandInActivity.class, pay.intent).setup().get();
		// The payment screen's result, with no payment made, is handed back, and the recharge
		// screen then reports failure.
		shadowOf(recharge).receiveResult(pay.intent, shadowOf(union).getResultCode(), shadowOf(union).getResultIntent());
		assertEquals("充值失败", text(recharge, R.id.e_recharge_result));
	}

	/**
	 * Reads the message of the latest alert dialog, so a dialog must have been shown earlier in
	 * the test.
	 */
	private static String messageOfLatestDialog() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}
}
