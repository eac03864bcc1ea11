/*
 * Shows the outcome of a gold-coin exchange order received as "activity_order". A payState of
 * "330" is treated as paid from the e-wallet: the e-wallet row shows prodprice, the amount-due row
 * is hidden, and onPaySuccess runs at once. Any other state hides the e-wallet rows, shows
 * getNeedPay as the price and attaches mPayClick1 to the pay button. onPaySuccess switches the
 * title and texts to success, hides the pay button and info section, and sets result code 1.
 */
package com.bellaria.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TableRow;
import android.widget.TextView;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BasePayActivity;
import com.bellaria.order.bean.Order_Info;

public class GoldCoinSubmitActivity extends BasePayActivity {

	private TextView mOrderPrice;
	private TextView mOrderEpay;
	private TextView mOrderPayType;
	private Button mOrderPay;
	private TextView mOrderPayTips;
	private TextView phoneRechargeResult;
	private TableRow mEPayTable;
	private TextView mEPayTableLine;
	private TableRow mNeedPayLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order is read before super.onCreate because findViewById reads its fields without
		// checking for null, so it must be set first.
		if (this.getIntent() != null) {
			order = (Order_Info) this.getIntent().getSerializableExtra("activity_order");
		}
		
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void findViewById() {
		setContentView(R.layout.activity_gold_coin_submit);
		super.findViewById();
		setCommonTitle("提交成功");
		mOrderPrice = (TextView) findViewById(R.id.activity_coin_submit_order_price);
		mOrderEpay = (TextView) findViewById(R.id.order_e_pay);
		mOrderPayType = (TextView) findViewById(R.id.activity_coin_submit_order_pay_type);
		mOrderPay = (Button) findViewById(R.id.activity_gold_coin_submit_order_pay);
		mOrderPayTips = (TextView) findViewById(R.id.activity_gold_coin_submit_order_pay_tips);
		phoneRechargeResult = (TextView) findViewById(R.id.order_pay_result);
		// Defaults for the online case; the "330" branch below overwrites both texts.
		mOrderEpay.setText("¥");
		mOrderPayType.setText("在线支付");
		mEPayTable = (TableRow) findViewById(R.id.phone_submit_e_pay_table);
		mEPayTableLine = (TextView) findViewById(R.id.phone_submit_e_pay_table_line);
		mNeedPayLayout = (TableRow)findViewById(R.id.activity_gold_coin_submit_needpaylayout);
		// e钱包支付成功
		if ("330".equals(order.payState)) {
			mOrderPayType.setText("E钱包支付");
			mEPayTable.setVisibility(View.VISIBLE);
			mEPayTableLine.setVisibility(View.VISIBLE);
			mOrderEpay.setText("¥" + order.prodprice);
			mNeedPayLayout.setVisibility(View.GONE);
			this.onPaySuccess();
		} else {
			mEPayTable.setVisibility(View.GONE);
			mEPayTableLine.setVisibility(View.GONE);
			mOrderPrice.setText("¥" + order.getNeedPay());
			// 注册立即支付事件
			mOrderPay.setOnClickListener(mPayClick1);
		}
	}
	
	
	/**
	 * 点击立即支付
	 */
	View.OnClickListener mPayClick1 = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			
			}
		}
	};
	
	@Override
	public void onClick(View v) {
		
		
	}

	@Override
	protected void processBiz() {
		
		
	}
	
	@Override
	protected void onPaySuccess() {
		setCommonTitle("支付成功");
		mOrderPayTips.setText("您已成功兑换金币，请留意您的金币变动明细。如有疑问请致电我们: 400-0000-000");
		phoneRechargeResult.setText("订单已支付成功");
		mOrderPay.setVisibility(View.GONE);
		// Result code 1 tells the calling screen that the payment completed here.
		setResult(1);
		findViewById(R.id.activity_gold_coin_submit_order_pay_info).setVisibility(View.GONE);
	}

	@Override
	protected void onPayFailed() {}

}
