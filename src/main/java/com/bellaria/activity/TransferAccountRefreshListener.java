/*
 * Answers a pull-down on the transfer record list by asking the shared ApiClient for the first
 * page of the transaction history, passing along the application object.
 */
package com.bellaria.activity;

import coffee.frame.App;
import coffee.frame.pull2refresh.PullToRefreshView;

import com.bellaria.api.ApiClient;

/**
 * Pull down: reloads the transfer records from page 1.
 */
class TransferAccountRefreshListener implements PullToRefreshView.OnRefreshListener {
	final EMoneyTransferAccountListActivity.ListHandler handler;
	final EMoneyTransferAccountListActivity activity;

	TransferAccountRefreshListener(EMoneyTransferAccountListActivity.ListHandler handler, EMoneyTransferAccountListActivity activity) {
		this.handler = handler;
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		// The page is always 1, so a refresh restarts the history from the top.
		ApiClient.getInstance().getTransactionHistory(1, (App) activity.getApplication());
	}
}
