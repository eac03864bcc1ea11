/*
 * Opens checkout as a user would: builds the cart, selects all lines, clicks pay, and builds
 * checkout from the intent the cart started. Each choice row is tested the same way. The test
 * builds the screen that checkout starts for a result and acts on it. giveBack then hands the
 * result back, and the test reads checkout's rows and amount due. Coupons, a saved invoice title
 * and sometimes an invoice qualification go into the user's server state before the cart opens.
 * One test removes a coupon between choosing it and returning it, to reach the refusal path.
 */
package com.bellaria.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.AppTest.text;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.bellaria.activity.BalanceDiscountCouponActivity;
import com.bellaria.activity.BalanceFameVoucherActivity;
import com.bellaria.activity.CanGoBackShopCartActivity;
import com.bellaria.bill.activity.BillInfoActivity;
import com.google.gson.JsonParser;
import com.veldebex.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.State;
import support.AppTest;

/** Checkout's choices: a discount coupon, a fame voucher and the invoice (BillInfoActivity, 821-823). */
@RunWith(RobolectricTestRunner.class)
public class BalanceChoicesJobsTest {
	/**
	 * The signed-in user's server-side state, read to check stored orders and saved invoice data.
	 */
	private State.User user;
	/**
	 * The checkout screen under test; one test replaces it with a rebuilt one.
	 */
	private BalanceActivity balance;

	@Before
	public void openCheckoutFromTheCart() {
		AppTest.startServer();
		AppTest.login();
		user = AppTest.user();
		// Sets up data before the cart loads so checkout sees it: an address, a discount coupon
		// limited to goods 502 through couponObjs, a fame voucher, and one saved invoice title.
		user.addresses.add(JsonParser.parseString("{\"id\":1,\"acceptName\":\"林小雅\",\"mobilePhone\":\"13800000001\","
				+ "\"province\":\"北京\",\"city\":\"北京市\",\"area\":\"东城区\",\"address\":\"王府井大街8号\",\"post\":\"100006\","
				+ "\"province_id\":1,\"city_id\":101,\"area_id\":10101,\"isTradeAddress\":1}"));
		user.coupons.add(JsonParser.parseString("{\"type\":\"discount\",\"serial\":\"ZK01\",\"name\":\"八折券\",\"discount\":\"8\",\"couponObjs\":\"502\"}"));
		user.coupons.add(JsonParser.parseString("{\"type\":\"fame\",\"title\":\"MW2024001\",\"state\":\"1\",\"expireTime\":\"2099-12-31\",\"multiple\":\"2\"}"));
		user.account.add("fapiaoCommons", JsonParser.parseString("[{\"fid\":7,\"companyName\":\"雅润科技有限公司\"}]"));

		CanGoBackShopCartActivity cart = Robolectric.buildActivity(CanGoBackShopCartActivity.class).setup().get();
		AppTest.settle();
		cart.findViewById(R.id.shopcart_select_all).performClick();
		AppTest.settle();
		cart.findViewById(R.id.order_pay).performClick();
		balance = Robolectric.buildActivity(BalanceActivity.class, shadowOf(cart).getNextStartedActivity()).setup().get();
		AppTest.settle();
	}

	/** Clicks the checkout row and opens the screen it starts for a result. */
	private <T extends Activity> T choose(int row, Class<T> screen) {
		// peekNextStartedActivityForResult leaves the request queued, so giveBack can later take
		// it with getNextStartedActivityForResult and answer it.
		balance.findViewById(row).performClick();
		ShadowActivity.IntentForResult started = shadowOf(balance).peekNextStartedActivityForResult();
		assertEquals(screen.getName(), started.intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(screen, started.intent).setup().get();
		AppTest.settle();
		return activity;
	}

	/** Hands the chosen screen's result back to checkout. */
	private void giveBack(Activity chosen) {
		// Requires the chosen screen to have finished, then passes its result code and data to
		// checkout against the pending request and settles so checkout can update its rows.
		assertTrue(chosen.isFinishing());
		Intent request = shadowOf(balance).getNextStartedActivityForResult().intent;
		shadowOf(balance).receiveResult(request, shadowOf(chosen).getResultCode(), shadowOf(chosen).getResultIntent());
		AppTest.settle();
	}

	@Test
	public void discountCouponLowersWhatIsDue() {
		assertEquals("¥128.80", text(balance, R.id.balance_need_pay));
		BalanceDiscountCouponActivity coupons = choose(R.id.balance_discount_layout, BalanceDiscountCouponActivity.class);
		ListView list = (ListView) coupons.findViewById(R.id.balance_discount_coupon);
		// Only the one discount coupon is listed before any coupon is claimed elsewhere.
		assertEquals(1, list.getAdapter().getCount());
		shadowOf(list).performItemClick(0);
		coupons.findViewById(R.id.title_right_text).performClick();
		giveBack(coupons);

		assertEquals("已选1张,省¥3.98", text(balance, R.id.balance_discount_text));
		assertEquals("-¥3.98", text(balance, R.id.balance_discount_price));
		// 128.80 − 3.98 = 124.82.
		assertEquals("¥124.82", text(balance, R.id.balance_need_pay));

		// The order is made at the price checkout showed.
		balance.findViewById(R.id.balance_commit).performClick();
		AppTest.settle();
		com.google.gson.JsonObject order = user.orders.get(0).getAsJsonObject();
		// The stored order keeps the goods amount, the coupon saving and the total separately,
		// matching what checkout showed: 128.80 − 3.98 = 124.82.
		assertEquals("128.80", order.get("productAmt").getAsString());
		assertEquals("3.98", order.get("couponPay").getAsString());
		assertEquals("124.82", order.get("totalPay").getAsString());
	}

	@Test
	public void refusedCouponLeavesTheChoicesAndCommitUsable() {
		BalanceDiscountCouponActivity coupons = choose(R.id.balance_discount_layout, BalanceDiscountCouponActivity.class);
		shadowOf((ListView) coupons.findViewById(R.id.balance_discount_coupon)).performItemClick(0);
		coupons.findViewById(R.id.title_right_text).performClick();
		// The coupon is used up elsewhere before checkout asks for the new price.
		user.coupons.remove(0);
		giveBack(coupons);

		assertEquals("折扣券不可用", ShadowToast.getTextOfLatestToast());
		assertTrue(balance.findViewById(R.id.balance_discount_layout).isClickable());
		assertTrue(balance.findViewById(R.id.balance_commit).isClickable());
	}

	@Test
	public void couponClaimedOnGoodsDetailsCanBeUsedAtCheckout() {
		// Claims the first coupon rule on goods 501's details screen. Checkout is then rebuilt
		// from its own intent, so it loads the coupons afresh and the list grows to two, with the
		// claimed one at index 1.
		android.content.Intent details = new android.content.Intent(balance, com.bellaria.activity.GoodsDetailsActivity.class).putExtra("proId", 501);
		com.bellaria.activity.GoodsDetailsActivity goods = Robolectric.buildActivity(com.bellaria.activity.GoodsDetailsActivity.class, details).setup().get();
		AppTest.settle();
		goods.findViewById(R.id.fragment_goods_detail_coupon_layout).performClick();
		com.bellaria.activity.GoodsCouponActivity claim = Robolectric.buildActivity(com.bellaria.activity.GoodsCouponActivity.class,
				shadowOf(goods).getNextStartedActivityForResult().intent).setup().get();
		ListView rules = (ListView) claim.findViewById(R.id.activity_goods_coupon_list);
		rules.getAdapter().getView(0, null, rules).findViewById(R.id.item_goods_coupon_text).performClick();
		AppTest.settle();

		balance = Robolectric.buildActivity(BalanceActivity.class, balance.getIntent()).setup().get();
		AppTest.settle();
		BalanceDiscountCouponActivity coupons = choose(R.id.balance_discount_layout, BalanceDiscountCouponActivity.class);
		ListView list = (ListView) coupons.findViewById(R.id.balance_discount_coupon);
		assertEquals(2, list.getAdapter().getCount());
		shadowOf(list).performItemClick(1);
		coupons.findViewById(R.id.title_right_text).performClick();
		giveBack(coupons);
		// 满80减10 off the 89.00 face cream.
		assertEquals("已选1张,省¥10.00", text(balance, R.id.balance_discount_text));
		// 128.80 − 10.00 = 118.80.
		assertEquals("¥118.80", text(balance, R.id.balance_need_pay));
	}

	@Test
	public void fameVoucherChosenShowsOnCheckout() {
		BalanceFameVoucherActivity vouchers = choose(R.id.balance_fame_layout, BalanceFameVoucherActivity.class);
		shadowOf((ListView) vouchers.findViewById(R.id.balance_fame_voucher)).performItemClick(0);
		giveBack(vouchers);

		// The chosen voucher's title appears in the fame row.
		assertEquals("MW2024001", text(balance, R.id.balance_fame_text));
	}

	@Test
	public void savedInvoiceTitleMakesANormalInvoice() {
		// Before any choice, the invoice row reads no invoice.
		assertEquals("不开发票", text(balance, R.id.balance_bill_text));
		BillInfoActivity bill = choose(R.id.balance_bill_layout, BillInfoActivity.class);
		assertEquals("雅润科技有限公司", text(bill, R.id.bill_info_activity_cell_layout_Text));

		// Commit without a selected title is refused with a toast. Clicking the saved title's
		// image selects it, after which the result carries its companyName.
		bill.findViewById(R.id.activity_bill_info_btn_commit).performClick();
		assertEquals("请填写发票抬头或者选择已有的发票抬头", ShadowToast.getTextOfLatestToast());

		bill.findViewById(R.id.bill_info_activity_cell_layout_img).performClick();
		bill.findViewById(R.id.activity_bill_info_btn_commit).performClick();
		AppTest.settle();
		assertEquals("雅润科技有限公司", shadowOf(bill).getResultIntent().getStringExtra("companyName"));
		giveBack(bill);

		assertEquals("普通发票", text(balance, R.id.balance_bill_text));
	}

	@Test
	public void valueAddedInvoiceNeedsACertifiedQualification() {
		BillInfoActivity bill = choose(R.id.balance_bill_layout, BillInfoActivity.class);
		// This user has no fapiaoQualification, so picking the VAT invoice shows the certification
		// dialog and the VAT layout stays hidden.
		bill.findViewById(R.id.activity_bill_info_integrationBill).performClick();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("增值税专用发票认证", shadowOf(dialog).getTitle().toString());
		assertEquals(android.view.View.GONE, bill.findViewById(R.id.activity_bill_info_valueAddedTaxInvoiceLayout).getVisibility());
	}

	@Test
	public void valueAddedInvoiceChecksTheReceiverInOrder() {
		// The qualification has empty receiver fields, so commit must reach each receiver check in
		// turn.
		user.account.add("fapiaoQualification", JsonParser.parseString("{\"fapiaoQualificationId\":31,\"fapiaoCompanyName\":\"雅润科技有限公司\","
				+ "\"fapiaoTaxpayerNumber\":\"91110000123456789X\",\"fapiaoConsigneeName\":\"\",\"fapiaoConsigneePhone\":\"\",\"fapiaoConsigneeAddress\":\"\"}"));
		BillInfoActivity bill = choose(R.id.balance_bill_layout, BillInfoActivity.class);
		bill.findViewById(R.id.activity_bill_info_integrationBill).performClick();
		assertEquals("91110000123456789X", text(bill, R.id.activity_bill_info_valueAddedTaxInvoice_id));
		EditText name = (EditText) bill.findViewById(R.id.activity_bill_info_valueAddedTaxInvoice_receive_name);
		EditText phone = (EditText) bill.findViewById(R.id.activity_bill_info_valueAddedTaxInvoice_receive_phone);
		EditText address = (EditText) bill.findViewById(R.id.activity_bill_info_valueAddedTaxInvoice_receive_address);
		android.view.View commit = bill.findViewById(R.id.activity_bill_info_btn_commit);

		// Commit checks the receiver name, the phone's presence, the phone's format and the
		// address in that order, stopping at the first failure and setting no result. The
		// seven-digit "1380000" fails the format check.
		commit.performClick();
		assertEquals("请输入收件人", ShadowToast.getTextOfLatestToast());
		name.setText("林小雅");
		commit.performClick();
		assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
		phone.setText("1380000");
		commit.performClick();
		assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
		phone.setText("13800000001");
		commit.performClick();
		assertEquals("请输入收件人地址", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(bill).getResultIntent());

		address.setText("王府井大街8号");
		// Once the address is filled, commit writes it back into the user's qualification and
		// returns the VAT choice to checkout.
		commit.performClick();
		AppTest.settle();
		assertEquals("王府井大街8号", user.account.getAsJsonObject("fapiaoQualification").get("fapiaoConsigneeAddress").getAsString());
		giveBack(bill);
		assertEquals("增值税发票", text(balance, R.id.balance_bill_text));
	}
}
