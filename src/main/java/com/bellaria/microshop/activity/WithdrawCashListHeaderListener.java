/*
 * On pull-down, has the activity load page 1 of the withdrawable records again through getList.
 */
package com.bellaria.microshop.activity;

import coffee.frame.pull2refresh.PullToRefreshView;

/**
 * 可提现交易明细下拉刷新: reloads page 1 with the current filters.
 */
class WithdrawCashListHeaderListener implements PullToRefreshView.OnRefreshListener {

	final WithdrawCashListActivity activity;

	WithdrawCashListHeaderListener(WithdrawCashListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.getList(1);
	}
}
