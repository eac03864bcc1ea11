/*
 * Load-more handler that requests the coupon page after the last parsed one. For example, page 2
 * leads to requestCouponList(3).
 */
package com.bellaria.activity;

import coffee.frame.pull2refresh.PullToRefreshView;

class CouponLoadMoreListener implements PullToRefreshView.OnLoadMoreListener {
	final CouponListCallback parent;

	CouponLoadMoreListener(CouponListCallback paramHost) {
		this.parent = paramHost;

	}

	@Override
	public void onLoadMore() {
		this.parent.activity.requestCouponList(this.parent.activity.memberCouponListBean
				.getCurrentPage() + 1);
	}

}
