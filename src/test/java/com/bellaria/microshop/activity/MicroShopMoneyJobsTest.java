/*
 * Covers the money side of the micro shop: buying activation goods or a gift through the
 * settlement screen, paying from the e-wallet behind the pay password, binding a bank card,
 * withdrawing to the e-wallet and browsing withdrawal records. settlementOf taps the chosen goods
 * rows and the buy button, then returns the settlement screen built from the intent that started.
 * bindingScreen passes a registration bean with the given real name, and addAddress adds a default
 * address to the server user. Tests that need an address call addAddress before the settlement
 * screen is built, because that screen loads the address when it is set up. Results are checked in
 * toasts, started intents and the server state reached through AppTest.user() and
 * AppTest.account().
 */
package com.bellaria.microshop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.AppTest.account;
import static support.AppTest.text;
import static support.AppTest.type;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import coffee.frame.pull2refresh.XListView;

import com.bellaria.antuonym.bean.AntuonymRegistrationInfoBean;
import com.google.gson.JsonObject;
import com.util.json.JsonParser2;
import com.veldebex.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import support.AppTest;

/**
 * Micro shop money: the goods that open a shop (972) and their settlement (973, 974), bind a bank
 * card (987/967), withdraw to the e-wallet (969), the records (970, 952).
 */
@RunWith(RobolectricTestRunner.class)
public class MicroShopMoneyJobsTest {

	@Before
	public void setUp() {
		AppTest.startServer();
		AppTest.login();
	}

	private static BindingBankCardActivity bindingScreen(String realName) {
		// The bean carries type 1 and the real name only; that name is the first thing the bind
		// check validates.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindingBankCardActivity.class).putExtra("antuonymRegistrationInfoBean",
				JsonParser2.parseObject("{\"type\":1,\"realName\":\"" + realName + "\"}", AntuonymRegistrationInfoBean.class));
		BindingBankCardActivity activity = Robolectric.buildActivity(BindingBankCardActivity.class, intent).setup().get();
		AppTest.settle();
		return activity;
	}

	private static ListView list(Activity activity) {
		// Both record screens host their XListView under the same id, so one helper serves the
		// withdrawn and the withdrawable lists.
		return ((XListView) activity.findViewById(R.id.activity_withdraw_cash_list)).getListView();
	}

	private static String rowText(ListView listView, int row, int id) {
		// Row numbers count from the first data row; the header views are skipped.
		View view = listView.getAdapter().getView(listView.getHeaderViewsCount() + row, null, listView);
		return text(view, id);
	}

	/** A default address with a post code, as the address screens leave it. */
	private static void addAddress() {
		// Goes straight into the server user's address list, so only settlement screens built
		// after this call see it.
		AppTest.user().addresses.add(com.google.gson.JsonParser.parseString(
				"{\"id\":1,\"acceptName\":\"小雅\",\"mobilePhone\":\"13800000001\",\"province\":\"上海市\",\"city\":\"上海市\","
				+ "\"area\":\"浦东新区\",\"address\":\"张江路1号\",\"post\":\"200120\",\"isTradeAddress\":1}"));
	}

	/** The activation goods list with its rows picked, then 立即购买: the settlement screen it starts, set up. */
	private static SettlementActivity settlementOf(int... rows) {
		ActivationGoodsListActivity goods = Robolectric.buildActivity(ActivationGoodsListActivity.class,
				new Intent().putExtra("from", "activation")).setup().get();
		AppTest.settle();
		ListView listView = ((XListView) goods.findViewById(R.id.activity_activation_member_list)).getListView();
		// Each given row is picked by tapping its layout, one past the header views per row.
		for (int row : rows) {
			listView.getAdapter().getView(listView.getHeaderViewsCount() + row, null, listView)
					.findViewById(R.id.micro_activation_goods_list_layout).performClick();
		}
		goods.findViewById(R.id.activation_member_activity_buy).performClick();
		Intent next = shadowOf(goods).getNextStartedActivity();
		assertEquals(SettlementActivity.class.getName(), next.getComponent().getClassName());
		// The activation path starts settlement with isValidate true, and with it the recommender
		// field is shown and required.
		assertTrue(next.getBooleanExtra("isValidate", false));
		SettlementActivity settlement = Robolectric.buildActivity(SettlementActivity.class, next).setup().get();
		AppTest.settle();
		return settlement;
	}

	@Test
	public void activationGoodsAreBoughtThroughSettlementToPayment() {
		addAddress();
		SettlementActivity settlement = settlementOf(0, 1);
		// Rows 0 and 1 together: 399.00 for row 0, as the single-row test shows, plus 599.00 gives
		// 998.00.
		assertEquals("订单总额:¥998.00", text(settlement, R.id.activity_settlement_totalprice));
		// The address line joins province, city, area and street with no separator.
		assertEquals("上海市上海市浦东新区张江路1号", text(settlement, R.id.activity_settlement_addr_address));
		type(settlement, R.id.activity_settlement_recommend_id, "YX10002");
		settlement.findViewById(R.id.activity_settlement_btn_commit).performClick();
		AppTest.settle();
		Intent pay = shadowOf(settlement).getNextStartedActivity();
		assertEquals(com.bellaria.activity.ThirdPartyPaymentActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("998.00", pay.getStringExtra("orderPrice"));
		assertTrue(settlement.isFinishing());
		// Submitting made one order on the server, handed the price to payment and closed
		// settlement.
		assertEquals(1, AppTest.user().orders.size());
	}

	@Test
	public void eWalletPaysTheActivationOrderAfterThePayPassword() {
		addAddress();
		// A pay password and a 500.00 balance, enough to cover the 399.00 of row 0.
		AppTest.account().addProperty("payPassword", "135790");
		AppTest.user().balances.addProperty("emoney", "500.00");
		SettlementActivity settlement = settlementOf(0);
		type(settlement, R.id.activity_settlement_recommend_id, "YX10002");
		// Tapping the e-wallet image turns wallet payment on.
		settlement.findViewById(R.id.activity_settlement_e_imageView).performClick();
		settlement.findViewById(R.id.activity_settlement_btn_commit).performClick();
		AppTest.settle();
		org.robolectric.shadows.ShadowActivity.IntentForResult check = shadowOf(settlement).getNextStartedActivityForResult();
		// Request code 101 opens the pay-password check before anything is paid.
		assertEquals(101, check.requestCode);
		com.bellaria.activity.CommonEmoneyCheckActivity password = Robolectric.buildActivity(
				com.bellaria.activity.CommonEmoneyCheckActivity.class, check.intent).setup().get();
		type(password, R.id.common_emoney_check_password, "135790");
		password.findViewById(R.id.common_emoney_check_confirm).performClick();
		AppTest.settle();
		// The check's result is fed back as RESULT_OK, and settlement goes on to place the paid
		// order.
		shadowOf(settlement).receiveResult(check.intent, Activity.RESULT_OK, shadowOf(password).getResultIntent());
		AppTest.settle();
		assertEquals(com.bellaria.activity.OrderPointSaleGoodsActivity.class.getName(),
				shadowOf(settlement).getNextStartedActivity().getComponent().getClassName());
		// 500.00 - 399.00 = 101.00 left in the e-wallet.
		assertEquals("101.00", AppTest.user().balances.get("emoney").getAsString());
	}

	@Test
	public void settlementChecksGoodsAddressRecommenderAndEWalletBalance() {
		ActivationGoodsListActivity goods = Robolectric.buildActivity(ActivationGoodsListActivity.class,
				new Intent().putExtra("from", "activation")).setup().get();
		AppTest.settle();
		// Buy with no row picked is refused with a toast.
		goods.findViewById(R.id.activation_member_activity_buy).performClick();
		assertEquals("请您勾选商品！", ShadowToast.getTextOfLatestToast());

		// No address yet, so the commit is refused locally.
		SettlementActivity noAddress = settlementOf(0);
		noAddress.findViewById(R.id.activity_settlement_btn_commit).performClick();
		assertEquals("请输入地址信息!", ShadowToast.getTextOfLatestToast());

		addAddress();
		SettlementActivity settlement = settlementOf(0);
		settlement.findViewById(R.id.activity_settlement_btn_commit).performClick();
		assertEquals("请输入推荐人!", ShadowToast.getTextOfLatestToast());
		type(settlement, R.id.activity_settlement_recommend_id, "YX10002");
		// E-wallet on: 100.00 does not cover 399.00, so it is switched off again and no order is made.
		settlement.findViewById(R.id.activity_settlement_e_imageView).performClick();
		assertEquals("E钱包支付:¥399.00", text(settlement, R.id.activity_settlement_e_pay_price));
		settlement.findViewById(R.id.activity_settlement_btn_commit).performClick();
		AppTest.settle();
		// After the refused commit the e-wallet share is reset to ¥0 and an alert is shown.
		assertEquals("E钱包支付:¥0", text(settlement, R.id.activity_settlement_e_pay_price));
		assertTrue(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals(0, AppTest.user().orders.size());
	}

	@Test
	public void cardNumberFindsItsBankAndTheCardIsBound() {
		BindingBankCardActivity activity = bindingScreen("王小雅");
		// Typing the number starts the bank lookup, which settle lets answer; the field is also
		// regrouped into blocks of four, so sixteen digits show as four groups.
		type(activity, R.id.add_bankcard_activity_cardNOEdit, "6222021234567890");
		AppTest.settle();
		assertEquals("6222 0212 3456 7890", text(activity, R.id.add_bankcard_activity_cardNOEdit));
		assertEquals("工商银行", text(activity, R.id.add_bankcard_activity_bankEdit));
		type(activity, R.id.activity_binding_bankcard_contactPhoneEdit, "13800000001");
		activity.findViewById(R.id.add_bankcard_activity_btn).performClick();
		AppTest.settle();
		assertEquals("操作成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
		JsonObject card = account().getAsJsonArray("bankCards").get(0).getAsJsonObject();
		// The server stores the number without the grouping spaces.
		assertEquals("6222021234567890", card.get("bankNo").getAsString());
		assertEquals("工商银行", card.get("bankName").getAsString());
	}

	@Test
	public void bindingChecksNameThenNumberThenBank() {
		// A name of Latin letters is refused before any other field is checked.
		BindingBankCardActivity foreign = bindingScreen("Tom");
		foreign.findViewById(R.id.add_bankcard_activity_btn).performClick();
		assertEquals("姓名请输入2-10个中文汉字！", ShadowToast.getTextOfLatestToast());

		BindingBankCardActivity activity = bindingScreen("王小雅");
		type(activity, R.id.activity_binding_bankcard_contactPhoneEdit, "13800000001");
		// Eight digits: the lookup finds no bank and toasts while typing, and submit then refuses
		// the length, since eight is below nine.
		type(activity, R.id.add_bankcard_activity_cardNOEdit, "99990000");
		AppTest.settle();
		assertEquals("无法识别该银行卡", ShadowToast.getTextOfLatestToast());
		activity.findViewById(R.id.add_bankcard_activity_btn).performClick();
		assertEquals("银行卡号输入9-19位数字！", ShadowToast.getTextOfLatestToast());
		// Twelve digits meets the 9-19 rule, but with no bank found the bank field stays empty.
		type(activity, R.id.add_bankcard_activity_cardNOEdit, "999900001111");
		AppTest.settle();
		activity.findViewById(R.id.add_bankcard_activity_btn).performClick();
		assertEquals("发卡行不能为空！", ShadowToast.getTextOfLatestToast());
		// None of the refused attempts stored a card.
		assertEquals(0, account().getAsJsonArray("bankCards").size());
	}

	@Test
	public void withdrawalChecksTheAmountThenMovesItToTheEWallet() {
		// The withdrawable 80.00 arrives as an extra, and the amount checks compare against it
		// before any server call.
		WithDrawalToEmoneyActivity activity = Robolectric.buildActivity(WithDrawalToEmoneyActivity.class,
				new Intent().putExtra("canBeWithDraw", "80.00")).setup().get();
		// Each pair is an input and its expected toast: not a number, above 80.00, zero, more than
		// two decimals.
		String[][] refused = { { "abc", "请输入正确金额" }, { "100", "提取金额不能大于可提现金额" }, { "0", "提现金额不能为0" },
				{ "1.234", "提现金额小数点不能超过两位" } };
		for (String[] amount : refused) {
			type(activity, R.id.withdrawal_to_emoney_activity_priceEdit, amount[0]);
			activity.findViewById(R.id.activity_withdraw_to_emoney_btn).performClick();
			assertEquals(amount[1], ShadowToast.getTextOfLatestToast());
		}
		type(activity, R.id.withdrawal_to_emoney_activity_priceEdit, "30");
		activity.findViewById(R.id.activity_withdraw_to_emoney_btn).performClick();
		AppTest.settle();
		assertEquals("操作成功！", ShadowToast.getTextOfLatestToast());
		// Success returns result code 101 to the caller.
		assertEquals(101, shadowOf(activity).getResultCode());
		// 80.00 - 30 = 50.00 still withdrawable, and the e-wallet grows by 30: 100.00 + 30 =
		// 130.00.
		assertEquals("50.00", account().get("canBeWithdrawalAmount").getAsString());
		assertEquals("130.00", AppTest.user().balances.get("emoney").getAsString());

		// The withdrawn list (已提现) shows it first.
		WithdrawCashSuccessListActivity withdrawn = Robolectric.buildActivity(WithdrawCashSuccessListActivity.class).setup().get();
		AppTest.settle();
		assertEquals(2, list(withdrawn).getAdapter().getCount() - list(withdrawn).getHeaderViewsCount() - list(withdrawn).getFooterViewsCount());
		// The new withdrawal is the first of two rows, shown as a negative amount.
		assertEquals("-¥30.00", rowText(list(withdrawn), 0, R.id.item_withdraw_cash_amount));
	}

	@Test
	public void withdrawableRecordsFilterByTypeAndOpenTheirDetail() {
		WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class,
				new Intent().putExtra("canBeWithDraw", "80.00")).setup().get();
		// The withdrawable layout on the wallet opens the records list.
		wallet.findViewById(R.id.activity_wallet_canBeWithDrawLayout).performClick();
		Intent next = shadowOf(wallet).getNextStartedActivity();
		assertEquals(WithdrawCashListActivity.class.getName(), next.getComponent().getClassName());
		WithdrawCashListActivity records = Robolectric.buildActivity(WithdrawCashListActivity.class, next).setup().get();
		AppTest.settle();
		ListView listView = list(records);
		assertEquals(2, listView.getAdapter().getCount() - listView.getHeaderViewsCount() - listView.getFooterViewsCount());

		records.findViewById(R.id.title_right_text).performClick();
		Intent filter = shadowOf(records).getNextStartedActivityForResult().intent;
		assertEquals(TransactionDetailFiltrateActivity.class.getName(), filter.getComponent().getClassName());
		// The filter screen receives both record type names joined by a comma.
		assertEquals("销售奖励,活动奖励", filter.getStringExtra("recodeTypeName"));
		// The filter result comes back under code 101 with one type chosen, no month and an empty
		// map, and the list reloads with only that type.
		shadowOf(records).receiveResult(filter, 101, new Intent().putExtra("recodeTypeNameResult", "活动奖励")
				.putExtra("yearsMonthsResult", "").putExtra("map", new java.util.HashMap<String, java.util.TreeMap<String, Integer>>()));
		AppTest.settle();
		listView = list(records);
		assertEquals(1, listView.getAdapter().getCount() - listView.getHeaderViewsCount() - listView.getFooterViewsCount());
		assertEquals("活动奖励", rowText(listView, 0, R.id.item_withdraw_cash_mode));

		// The one remaining row sits just past the headers; clicking it opens its detail by
		// realOrderId.
		int position = listView.getHeaderViewsCount();
		listView.performItemClick(listView.getAdapter().getView(position, null, listView), position, position);
		Intent detail = shadowOf(records).getNextStartedActivity();
		assertEquals(WithAndTransactionDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("R1002", detail.getStringExtra("realOrderId"));
	}
	@Test
	public void oneGiftIsPickedAndSettledWithoutARecommender() {
		addAddress();
		ActivationGoodsListActivity gifts = Robolectric.buildActivity(ActivationGoodsListActivity.class,
				new Intent().putExtra("from", "gift")).setup().get();
		AppTest.settle();
		ListView listView = ((XListView) gifts.findViewById(R.id.activity_activation_member_list)).getListView();
		// The gift list, opened with from set to gift, shows the gift's price in the first row.
		assertEquals("¥99.00", rowText(listView, 0, R.id.activity_activation_member_goodsitem_price));
		listView.getAdapter().getView(listView.getHeaderViewsCount(), null, listView)
				.findViewById(R.id.micro_activation_goods_list_layout).performClick();
		gifts.findViewById(R.id.activation_member_activity_buy).performClick();
		Intent next = shadowOf(gifts).getNextStartedActivity();
		// The gift path sets isValidate false, so settlement hides the recommender field and
		// commits without it.
		assertTrue(!next.getBooleanExtra("isValidate", true));
		SettlementActivity settlement = Robolectric.buildActivity(SettlementActivity.class, next).setup().get();
		AppTest.settle();
		assertEquals(View.GONE, settlement.findViewById(R.id.activity_settlement_recommend_id_layout).getVisibility());
		settlement.findViewById(R.id.activity_settlement_btn_commit).performClick();
		AppTest.settle();
		// The order price is the gift price, 99.00, and one order was made.
		assertEquals("99.00", shadowOf(settlement).getNextStartedActivity().getStringExtra("orderPrice"));
		assertEquals(1, AppTest.user().orders.size());
	}
	@Test
	public void eWalletWithoutAPayPasswordAsksToSetOneFirst() {
		addAddress();
		// A balance but no pay password, so paying from the e-wallet cannot go ahead.
		AppTest.user().balances.addProperty("emoney", "500.00");
		SettlementActivity settlement = settlementOf(0);
		type(settlement, R.id.activity_settlement_recommend_id, "YX10002");
		settlement.findViewById(R.id.activity_settlement_e_imageView).performClick();
		settlement.findViewById(R.id.activity_settlement_btn_commit).performClick();
		AppTest.settle();
		android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("请您先设置E钱包密码", shadowOf(dialog).getMessage().toString());
		// The dialog's positive button opens the pay-password setup screen, and no order is made.
		dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		AppTest.settle();
		assertEquals(com.bellaria.activity.MemberAccountSecurityEmoneyPasswordSetUpActivity.class.getName(),
				shadowOf(settlement).getNextStartedActivity().getComponent().getClassName());
		assertEquals(0, AppTest.user().orders.size());
	}
}
