/*
 * Pull-to-refresh handler for the discount-coupon details list that asks ApiClient for page 1 of
 * the same discountCouponId, passing the App instance. It reads no page state, so items may still
 * be null.
 */
package com.bellaria.activity;

import coffee.frame.App;
import coffee.frame.pull2refresh.PullToRefreshView;

import com.bellaria.api.ApiClient;

class DiscountCouponRefreshListener implements PullToRefreshView.OnRefreshListener {

	final MemberDiscountCouponsDetailsActivity.DetailsHandler parent;
	final MemberDiscountCouponsDetailsActivity activity;

	DiscountCouponRefreshListener(MemberDiscountCouponsDetailsActivity.DetailsHandler paramHost,
			MemberDiscountCouponsDetailsActivity paramMemberDiscountCouponsDetailsActivity) {
		this.parent = paramHost;
		this.activity = paramMemberDiscountCouponsDetailsActivity;
	}

	@Override
	public void onRefresh() {
		App localApp = (App) this.activity.getApplication();

		ApiClient.getInstance().getDiscountCoupons(activity.discountCouponId, 1, localApp);
	}
}
