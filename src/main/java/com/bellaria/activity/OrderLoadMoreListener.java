package com.bellaria.activity;

import coffee.frame.App;
import coffee.frame.pull2refresh.PullToRefreshView;

/**
 * Loads the page after item's current one, or page 1 when the last answer could not be read.
 */
class OrderLoadMoreListener implements PullToRefreshView.OnLoadMoreListener {
	final OrderListCallback host;

	OrderLoadMoreListener(OrderListCallback paramHost) {

		this.host = paramHost;
	}

	@Override
	public void onLoadMore() {
		App localApp = (App) this.host.activity.getContext().getApplication();
		this.host.activity.requestOrderList(this.host.activity.item == null ? 1 : this.host.activity.item.getCurrentPage() + 1);
	}

}
