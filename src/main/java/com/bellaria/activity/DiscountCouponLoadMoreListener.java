package com.bellaria.activity;

import coffee.frame.App;
import coffee.frame.pull2refresh.PullToRefreshView;

import com.bellaria.api.ApiClient;

/**
 * Keeps the same discountCouponId and asks for the page after items' current one, or page 1 when
 * the last answer could not be read.
 */
class DiscountCouponLoadMoreListener implements PullToRefreshView.OnLoadMoreListener {

	final MemberDiscountCouponsDetailsActivity.DetailsHandler parent;
	final MemberDiscountCouponsDetailsActivity activity;

	DiscountCouponLoadMoreListener(MemberDiscountCouponsDetailsActivity.DetailsHandler paramHost,
			MemberDiscountCouponsDetailsActivity paramMemberDiscountCouponsDetailsActivity) {
		this.parent = paramHost;
		this.activity = paramMemberDiscountCouponsDetailsActivity;
	}

	@Override
	public void onLoadMore() {
		App localApp = (App) this.activity.getApplication();

		ApiClient.getInstance().getDiscountCoupons(activity.discountCouponId,
				activity.items == null ? 1 : activity.items.getCurrentPage() + 1, localApp);
	}
}
