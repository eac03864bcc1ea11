package com.bellaria.activity;

import android.os.Bundle;
import android.view.View;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseFragmentActivity;
import com.bellaria.fragment.ShopCartFragment;

/**
 * 购物车 opened from a goods page: the cart tab's page (ShopCartFragment) under a title bar whose
 * back button returns to where the cart was opened.
 */
public class CanGoBackShopCartActivity extends BaseFragmentActivity {

	@Override
	protected void findViewById() {
		setContentView(R.layout.activity_can_go_back_shopcart);
		super.findViewById();
		setCommonTitle("购物车");
	}

	@Override
	protected void processBiz() {
		ShopCartFragment fragment = new ShopCartFragment();
		Bundle bundle = new Bundle();
		// this screen's own title bar has the back button
		bundle.putBoolean("isShowTitleBar", false);
		fragment.setArguments(bundle);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.activity_can_go_back_shopcart_content, fragment).commit();
	}

	@Override
	public void onClick(View v) {
	}
}
