package com.bellaria.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

/**
 * 商品订单: the goods orders in the four state tabs (BaseOrderGoodsActivity). Opened after a
 * checkout that is already paid (payResult true) and from the order messages.
 */
public class OrderGoodsActivity extends BaseOrderGoodsActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCommonTitle("商品订单");
		mGroupTitle.setVisibility(View.GONE);
		if (getIntent().getBooleanExtra("payResult", false)) {
			Toast.makeText(getContext(), "支付成功", Toast.LENGTH_SHORT).show();
		}
	}
}
