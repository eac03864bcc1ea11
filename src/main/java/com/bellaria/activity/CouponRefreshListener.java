/*
 * Refresh handler that reloads the coupon list from page 1, which makes the callback clear the old
 * rows when the page arrives.
 */
package com.bellaria.activity;

import coffee.frame.pull2refresh.PullToRefreshView;

class CouponRefreshListener implements PullToRefreshView.OnRefreshListener {
	final CouponListCallback parent;

	CouponRefreshListener(CouponListCallback paramHost) {
		this.parent = paramHost;

	}

	@Override
	public void onRefresh() {
		this.parent.activity.requestCouponList(1);
	}
}
