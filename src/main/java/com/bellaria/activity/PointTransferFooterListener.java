/*
 * Asks for the next page of point records when the list's footer is pulled. The request goes
 * through the ApiClient singleton with the application object, and this listener reads no reply
 * itself.
 */
package com.bellaria.activity;

import coffee.frame.App;
import coffee.frame.pull2refresh.PullToRefreshView;

import com.bellaria.api.ApiClient;

/**
 * Footer: loads the page after the last one shown.
 */
class PointTransferFooterListener implements PullToRefreshView.OnLoadMoreListener {
	final PointTransferListActivity.PointTransferListHandler handler;
	final PointTransferListActivity activity;

	PointTransferFooterListener(PointTransferListActivity.PointTransferListHandler handler, PointTransferListActivity activity) {
		this.handler = handler;
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		// The page number is the one stored in pointsInfoBean plus one, so that bean must hold the
		// last page loaded: with page 3 shown, this asks for page 4.
		ApiClient.getInstance().getFirstPageOrders(activity.pointsInfoBean.getCurrentPage() + 1, (App) activity.getApplication());
	}
}
