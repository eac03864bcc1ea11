/*
 * Pull-down refresh for the after-sale order list: asks ApiClient for page 1 for the activity's
 * current status, passing the App. The reply is not handled in this class, and the holder it keeps
 * is not read here.
 */
package com.bellaria.afterservice.activity;

import coffee.frame.App;
import coffee.frame.pull2refresh.PullToRefreshView;

import com.bellaria.api.ApiClient;

/**
 * 售后订单下拉刷新: reloads page 1 of the visible tab.
 */
class OrderRefreshListener implements PullToRefreshView.OnRefreshListener {

	final AfterServiceOrderActivity.MyHandler holder;
	final AfterServiceOrderActivity activity;

	OrderRefreshListener(AfterServiceOrderActivity.MyHandler holder, AfterServiceOrderActivity activity) {
		this.holder = holder;
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		App app = (App) activity.getApplication();
		// Always page 1, so a refresh starts the tab over; the load-more listener asks for
		// currentPage + 1 instead.
		ApiClient.getInstance().getTypeList(activity.status, 1, app);
	}
}
