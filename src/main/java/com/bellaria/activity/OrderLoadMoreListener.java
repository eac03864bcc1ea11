package com.bellaria.activity;

import coffee.frame.App;
import coffee.frame.pull2refresh.PullToRefreshView;

/**
 * Loads the page after item's current one. item must already hold a loaded page.
 */
class OrderLoadMoreListener implements PullToRefreshView.OnLoadMoreListener {
	final OrderListCallback host;

	OrderLoadMoreListener(OrderListCallback paramHost) {

		this.host = paramHost;
	}

	@Override
	public void onLoadMore() {
		App localApp = (App) this.host.activity.getContext().getApplication();
		this.host.activity.requestOrderList(this.host.activity.item.getCurrentPage() + 1);
	}

}
