package com.bellaria.activity;

import coffee.frame.App;
import coffee.frame.pull2refresh.PullToRefreshView;

import com.bellaria.api.ApiClient;

/**
 * Pull down: reloads the transfer records from page 1.
 */
class HeaderRefreshListener2 implements PullToRefreshView.OnRefreshListener {
	final EMoneyTransferAccountListActivity.ListHandler handler;
	final EMoneyTransferAccountListActivity activity;

	HeaderRefreshListener2(EMoneyTransferAccountListActivity.ListHandler handler, EMoneyTransferAccountListActivity activity) {
		this.handler = handler;
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		ApiClient.getInstance().getTransactionHistory(1, (App) activity.getApplication());
	}
}
