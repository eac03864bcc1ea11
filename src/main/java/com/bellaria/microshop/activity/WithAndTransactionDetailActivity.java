package com.bellaria.microshop.activity;

/**
 * 交易明细详情: the order behind one record of the withdrawable list (extras "title", the
 * record's kind, and "realOrderId", the order's code); shown as the sale order detail.
 */
public class WithAndTransactionDetailActivity extends SaleOrderDetailActivity {

	@Override
	String getTitleText() {
		return getIntent().getStringExtra("title");
	}

	@Override
	String getOrderCode() {
		return getIntent().getStringExtra("realOrderId");
	}
}
