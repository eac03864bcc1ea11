package com.bellaria.activity;

import android.os.Bundle;

/**
 * 团购订单: the group-buy orders (order type 34) in the four state tabs, opened after a group-buy
 * payment.
 */
public class OrderGroupBuyActivity extends BaseOrderGoodsActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, which sends the first list request with it.
		orderType = 34;
		super.onCreate(savedInstanceState);
		setCommonTitle("团购订单");
	}
}
