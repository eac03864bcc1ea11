/*
 * Order list screen built on BaseOrderGoodsActivity, with orderType 33 set before super.onCreate
 * and the group title hidden.
 */
package com.bellaria.activity;

import android.os.Bundle;
import android.view.View;

public class OrderPointSaleGoodsActivity extends BaseOrderGoodsActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		orderType = 33;
		super.onCreate(savedInstanceState);
		setCommonTitle("品质Plus共享商城订单");		
 		mGroupTitle.setVisibility(View.GONE);
	}
	
}
