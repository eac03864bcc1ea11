/*
 * Shows the shop's account total and status, taken from the shop object held in
 * ShopCenterActivity's static field.
 */
package com.bellaria.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.bean.ShopInfoBean;

public class ShopAccountActivity extends BaseActivity {

	private TextView mShopTip;
	private TextView mShopDesc;
	private TextView mShopState;
	private TextView mShopMoney;

	private ShopInfoBean shop;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Read before super.onCreate, so the shop is set before any base-class setup runs; if it
		// is null, the status and money views keep their layout defaults.
		shop = ShopCenterActivity.shop;
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.shop_account);
		super.findViewById();
		setCommonTitle("账户信息");
		mShopTip = (TextView) findViewById(R.id.shop_tips_title);
		mShopDesc = (TextView) findViewById(R.id.shop_tips_desc);
		mShopState = (TextView) findViewById(R.id.shop_status);
		mShopMoney = (TextView) findViewById(R.id.shop_money);
		mShopTip.setText("什么是账户总额");
		mShopDesc.setText(R.string.shop_tip_account);
		if (shop != null) {
			mShopState.setText(shop.getStateDesc());
			String allAccount = shop.getAllAccount();
			// An empty account total is shown as "￥0".
			if (isEmpty(shop.getAllAccount()))
				allAccount = "0";
			mShopMoney.setText("￥" + allAccount);
		}
	}

	/**
	 * Nothing is loaded here; all content is filled in findViewById from the shared shop.
	 */
	@Override
	protected void processBiz() {
	}

	@Override
	public void onClick(View v) {

	}

}
