/*
 * On pull-down, asks for page 1 of the paid-out records again.
 */
package com.bellaria.microshop.activity;

import coffee.frame.App;
import coffee.frame.pull2refresh.PullToRefreshView;

import com.bellaria.api.ApiClient;

/**
 * 已提现交易明细下拉刷新: reloads page 1.
 */
class SuccessListHeaderListener implements PullToRefreshView.OnRefreshListener {

	final WithdrawCashSuccessListActivity.SuccessListHandler holder;
	final WithdrawCashSuccessListActivity activity;

	SuccessListHeaderListener(WithdrawCashSuccessListActivity.SuccessListHandler holder, WithdrawCashSuccessListActivity activity) {
		this.holder = holder;
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		App app = (App) activity.getContext().getApplication();
		// Always page 1, whatever has been loaded so far.
		ApiClient.getInstance().getUserOrderPage(1, app);
	}
}
