package com.bellaria.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

/**
 * 我的订单: the member's goods orders in the four state tabs (BaseOrderGoodsActivity). Opened from
 * the member centre and, with payResult "success", after a payment.
 */
public class OrderActivity extends BaseOrderGoodsActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCommonTitle("我的订单");
		mGroupTitle.setVisibility(View.GONE);
		if ("success".equals(getIntent().getStringExtra("payResult"))) {
			Toast.makeText(getContext(), "支付成功", Toast.LENGTH_SHORT).show();
		}
	}
}
