/*
 * Shows a submitted phone top-up order and lets the user pay it, switching the screen to a paid
 * state on success. The order comes from the "activity_order" extra, read before super.onCreate,
 * and findViewById fills the fields from it. When payState is "330", the e-wallet path runs at
 * once: the cached user balance is reduced by prodprice, onPaySuccess runs and award status is
 * requested. Otherwise the pay button is given mPayClick.
 */
package com.bellaria.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TableRow;
import android.widget.TextView;

import coffee.frame.App;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BasePayActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.UserInfoBean;
import com.bellaria.order.bean.Order_Info;
import com.bellaria.user.UserPrefs;
import com.util.common.AmountCalc;

public class PhoneRechargeSubmitActivity extends BasePayActivity {

	private TextView mOrderCode;
	private TextView mOrderPrice;
	private TextView mOrderEpay;
	private TextView mOrderPayType;
	private Button mOrderPay;
	private TextView mOrderPayTips;
	private TextView phoneRechargeResult;

	/**
	 * e钱包支付布局
	 */
	private TableRow mEPayTable;
	/**
	 * Divider row, shown together with mEPayTable only on the e-wallet path.
	 */
	private TextView mEPayTableLine;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    if (getIntent() != null) {
	    	order = (Order_Info) getIntent().getSerializableExtra("activity_order");
	    }
		mHandler = new MHandler();
		super.onCreate(savedInstanceState);

	}

	/**
	 * Adds nothing to BaseHandler.
	 */
	class MHandler extends BaseHandler{
	}

	/**
	 * 通过xml 绑定各个控件
	 */
	protected void findViewById() {
		setContentView(R.layout.phone_recharge_submit);
		super.findViewById();
		setCommonTitle("提交成功");
		mOrderCode = (TextView) findViewById(R.id.order_code);
		mOrderPrice = (TextView) findViewById(R.id.order_price);
		mOrderEpay = (TextView) findViewById(R.id.order_e_pay);
		mOrderPayType = (TextView) findViewById(R.id.order_pay_type);
		mOrderPay = (Button) findViewById(R.id.order_pay);
		mOrderPayTips = (TextView) findViewById(R.id.order_pay_tips);
		phoneRechargeResult = (TextView) findViewById(R.id.order_pay_result);
		
		mOrderCode.setText(order.getAliasCode());
		mOrderPrice.setText("¥" + order.getNeedPay());
		mOrderEpay.setText("¥");
		mOrderPayType.setText("在线支付");
		

		mEPayTable = (TableRow) findViewById(R.id.phone_submit_e_pay_table);
		mEPayTableLine = (TextView) findViewById(R.id.phone_submit_e_pay_table_line);
		if("330".equals(order.payState)){
			mOrderPayType.setText("E钱包支付");
			mEPayTable.setVisibility(View.VISIBLE);
			mEPayTableLine.setVisibility(View.VISIBLE);
			mOrderEpay.setText("¥"+order.prodprice);
			UserInfoBean userInfo = UserPrefs.getUserInfo(getContext());
			if (userInfo != null) {
				// Saves AmountCalc.subtract of the stored balance and prodprice back to UserPrefs.
				// This step is skipped when no user info is saved.
				userInfo.setUserMoney(AmountCalc.subtract(userInfo.getUserMoney(), ""+order.prodprice)+"");
				UserPrefs.saveUserInfo(getContext(), userInfo);
			}
			onPaySuccess();
			App app = (App) getApplication();
			ApiClient.getInstance().getAwardStatus(getContext(), 1, app);
		}else{
			mEPayTable.setVisibility(View.GONE);
			mEPayTableLine.setVisibility(View.GONE);
			mOrderPay.setOnClickListener(mPayClick);
		}

	}

	@Override
	public void onClick(View arg0) {
		
	}

	@Override
	protected void processBiz() {
		
	}

	protected void onPayFailed(){
		
	}

	@Override
	protected void onPaySuccess() {
		setCommonTitle("支付成功");
		
		mOrderPayTips.setText(R.string.recharge_tips);
		phoneRechargeResult.setText("订单已支付成功");
		mOrderPay.setText("继续逛逛");
		// The button now closes the screen with RESULT_OK, replacing the result 1 set below.
		mOrderPay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_OK);
				finish();
			}
		});
		// Gives the caller result 1 even if the screen is left without pressing the button.
		setResult(1);
		findViewById(R.id.order_pay_info).setVisibility(View.GONE);
		
	}
}
