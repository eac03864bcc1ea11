/*
 * Shows the result of an air-ticket order submission. The orderIsPaid extra chooses between an
 * unpaid screen with the alias code, price and a pay button, and a paid confirmation with the
 * alias code. The pay button fills the inherited order object and opens ThirdPartyPaymentActivity
 * with business "AIR_TICKET". The other buttons go to the ticket search or the order list. Each
 * route calls finish(), so Back does not return here.
 */
package com.bellaria.ticket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldebex.activity.R;
import com.bellaria.activity.ThirdPartyPaymentActivity;
import com.bellaria.activity.base.BasePayActivity;
import com.bellaria.order.bean.Order_Info;

public class TicketFormSumitActivity extends BasePayActivity {
	
	private TextView mTicketOrderCode,mTicketOrderPrice;//非电子钱包用
	private TextView mSuccessEOrderCode;//电子钱包用
	private Button mTicketOrderPay;
	private Button mSuccessBack,mSuccessFinish;
	private LinearLayout mSuccessEwallet,mSuccessThirdPay;
	/**
	 * All three values come in as strings. orderIsPaid must equal "true" exactly to count as paid.
	 */
	private String aliasCode,needPayPrice,orderIsPaid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		if (getIntent() != null) {
			aliasCode = getIntent().getStringExtra("aliasCode");
			needPayPrice = getIntent().getStringExtra("needPayPrice");
			orderIsPaid = getIntent().getStringExtra("orderIsPaid");
		} 
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.ticket_form_submit);
		super.findViewById();
		
		mTicketOrderCode= (TextView) findViewById(R.id.ticket_order_code);
		mTicketOrderPrice= (TextView) findViewById(R.id.ticket_order_price);
		mTicketOrderPay= (Button) findViewById(R.id.ticket_order_pay);
		
		mSuccessEOrderCode= (TextView) findViewById(R.id.ticket_form_submit_aliascode);
		mTicketOrderPay= (Button) findViewById(R.id.ticket_order_pay);
		mSuccessEwallet= (LinearLayout) findViewById(R.id.ticket_order_for_Ewallet);
		mSuccessThirdPay= (LinearLayout) findViewById(R.id.ticket_order_for_EthirdPay);
		// The finish button opens the order list rather than just closing this screen.
		mSuccessBack= (Button) findViewById(R.id.ticket_from_finish);
		
		findViewById(R.id.ticket_orderSuccess_search).setOnClickListener(this);
		mTicketOrderPay.setOnClickListener(this);
		mSuccessBack.setOnClickListener(this);
		//根据订单是否已支付决定显示的界面
		if(!"true".equals(orderIsPaid)){
			//非电子钱包，显示第三方支付界面
			setCommonTitle("提交订单");
			// Any value other than exactly "true", including a missing extra, takes this unpaid
			// branch.
			mSuccessEwallet.setVisibility(View.GONE);
			mSuccessThirdPay.setVisibility(View.VISIBLE);
			mTicketOrderCode.setText(aliasCode);
			mTicketOrderPrice.setText(needPayPrice);
		}else{
			//电子钱包，显示电子钱包界面
			setCommonTitle("支付完成");
			mSuccessThirdPay.setVisibility(View.GONE);
			mSuccessEwallet.setVisibility(View.VISIBLE);
			mSuccessEOrderCode.setText(aliasCode);
		}
		
	}

	/** 点击控件触发事件 */
	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.ticket_orderSuccess_search:
			Intent backintent = new Intent(TicketFormSumitActivity.this,
					TicketSearchActivity.class);
			startActivity(backintent);
			finish();
			break;
		case R.id.ticket_from_finish:
			Intent orderintent = new Intent(TicketFormSumitActivity.this, TicketOrderActivity.class);
			startActivity(orderintent);
			finish();
			break;
		case R.id.ticket_order_pay:
			Intent payintent = new Intent(getContext(), ThirdPartyPaymentActivity.class);
			// order is inherited from BasePayActivity and is created here if no instance exists
			// yet.
			if (order == null) {
				order = new Order_Info();
			}
			
			order.setAliasCode(aliasCode);
			// The alias code also serves as the payment serial number.
			order.setPaySerialNumber(aliasCode);
			order.setNeedPay(needPayPrice);
			payintent.putExtra("orderInfo", order);
			// orderPrice carries the same needPayPrice string that was set on the order.
			payintent.putExtra("orderPrice", order.getNeedPay());
			payintent.putExtra("business", "AIR_TICKET");
			startActivity(payintent);
			finish();
			break;
		default:
			break;
		}

	}

	/**
	 * Both pay callbacks are empty, so this screen does not react to payment outcomes.
	 */
	@Override
	protected void onPaySuccess() {

	}

	@Override
	protected void onPayFailed() {

	}

}
