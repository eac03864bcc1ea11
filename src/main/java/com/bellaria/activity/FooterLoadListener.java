/*
 * Asks ApiClient for the next page of the transfer history when the list's footer is pulled. It
 * requests the page after the activity's currentPage and does not advance currentPage itself.
 */
package com.bellaria.activity;

import coffee.frame.App;
import coffee.frame.pull2refresh.PullToRefreshView;

import com.bellaria.api.ApiClient;

/**
 * Footer: loads the page after the last one shown.
 */
class FooterLoadListener implements PullToRefreshView.OnLoadMoreListener {
	final EMoneyTransferAccountListActivity.ListHandler handler;
	final EMoneyTransferAccountListActivity activity;

	FooterLoadListener(EMoneyTransferAccountListActivity.ListHandler handler, EMoneyTransferAccountListActivity activity) {
		this.handler = handler;
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		// With page 3 shown, page 4 is requested.
		ApiClient.getInstance().getTransactionHistory(activity.currentPage + 1, (App) activity.getApplication());
	}
}
