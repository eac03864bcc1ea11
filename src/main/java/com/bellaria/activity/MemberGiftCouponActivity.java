/*
 * Shows the gift coupon menu and opens one of three coupon screens, chosen by the row the user
 * taps.
 */
package com.bellaria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;

public class MemberGiftCouponActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.member_gift_coupon);
		super.findViewById();
		setCommonTitle("礼券管理");
		// This activity listens on all three rows, so onClick can route by view id.
		findViewById(R.id.member_gift_coupon_favourable_layout)
				.setOnClickListener(this);
		findViewById(R.id.member_gift_coupon_cash_layout)
				.setOnClickListener(this);
		findViewById(R.id.member_gift_coupon_discount_layout)
				.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each row id maps to its own coupon activity, started through the BaseActivity overload
		// that takes a boolean.
		case R.id.member_gift_coupon_favourable_layout:
			startActivity(new Intent(this,
					MemberCouponNewEditionActivity.class), true);
			break;

		case R.id.member_gift_coupon_cash_layout:
			startActivity(new Intent(this,
					MemberFameVoucherActivity.class), true);
			break;
		case R.id.member_gift_coupon_discount_layout:
			startActivity(new Intent(this,
					MemberDiscountCouponsActivity.class), true);
			break;
		default:
			break;
		}
	}
}
