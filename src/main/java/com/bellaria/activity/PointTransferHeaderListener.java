/*
 * Restarts the point records list from page 1 when the list is pulled down, through the ApiClient
 * singleton with the application object.
 */
package com.bellaria.activity;

import coffee.frame.App;
import coffee.frame.pull2refresh.PullToRefreshView;

import com.bellaria.api.ApiClient;

/**
 * Pull down: reloads the point records from page 1.
 */
class PointTransferHeaderListener implements PullToRefreshView.OnRefreshListener {
	final PointTransferListActivity.PointTransferListHandler handler;
	final PointTransferListActivity activity;

	PointTransferHeaderListener(PointTransferListActivity.PointTransferListHandler handler, PointTransferListActivity activity) {
		this.handler = handler;
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		// Page 1 is fixed, so unlike the footer this reads nothing from pointsInfoBean.
		ApiClient.getInstance().getFirstPageOrders(1, (App) activity.getApplication());
	}
}
