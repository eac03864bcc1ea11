/*
 * Pull-down handler for the order list that asks the activity, reached through the callback, to
 * request page 1 again.
 */
package com.bellaria.activity;

import coffee.frame.App;
import coffee.frame.pull2refresh.PullToRefreshView;

class OrderListRefreshListener implements PullToRefreshView.OnRefreshListener {
	
	final OrderListCallback owner;
	
	@Override
	public void onRefresh() {
		App app = (App)owner.activity.getContext().getApplication();
		owner.activity.requestOrderList(1);
	}
	OrderListRefreshListener(OrderListCallback orderlistcallback) {
		super();
		owner = orderlistcallback;
	}
}
