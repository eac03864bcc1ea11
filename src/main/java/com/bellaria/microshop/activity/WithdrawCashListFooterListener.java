/*
 * On pull-up, loads the page after the last withdrawable-records page received, through the
 * activity's getList.
 */
package com.bellaria.microshop.activity;

import coffee.frame.pull2refresh.PullToRefreshView;

/**
 * 可提现交易明细上拉加载: asks for the page after the last one received.
 */
class WithdrawCashListFooterListener implements PullToRefreshView.OnLoadMoreListener {

	final WithdrawCashListActivity activity;

	WithdrawCashListFooterListener(WithdrawCashListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		// With no page yet this asks for page 1; after page 2 it asks for page 3.
		activity.getList(activity.withdrawCashListBean == null ? 1 : activity.withdrawCashListBean.getCurrentPage() + 1);
	}
}
