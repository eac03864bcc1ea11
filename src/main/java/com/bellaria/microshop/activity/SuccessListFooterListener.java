/*
 * On pull-up, asks for the next page of paid-out records, reading the last page received from the
 * activity's withdrawCashListBean.
 */
package com.bellaria.microshop.activity;

import coffee.frame.App;
import coffee.frame.pull2refresh.PullToRefreshView;

import com.bellaria.api.ApiClient;

/**
 * 已提现交易明细上拉加载: asks for the page after the last one received.
 */
class SuccessListFooterListener implements PullToRefreshView.OnLoadMoreListener {

	final WithdrawCashSuccessListActivity.SuccessListHandler holder;
	final WithdrawCashSuccessListActivity activity;

	SuccessListFooterListener(WithdrawCashSuccessListActivity.SuccessListHandler holder, WithdrawCashSuccessListActivity activity) {
		this.holder = holder;
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		App app = (App) activity.getContext().getApplication();
		// With no page yet this asks for page 1; otherwise it asks for the page after the current
		// one, e.g. page 3 after page 2.
		ApiClient.getInstance().getUserOrderPage(activity.withdrawCashListBean == null ? 1 : activity.withdrawCashListBean.getCurrentPage() + 1, app);
	}
}
