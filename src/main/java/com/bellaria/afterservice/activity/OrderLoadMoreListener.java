package com.bellaria.afterservice.activity;

import coffee.frame.App;
import coffee.frame.pull2refresh.PullToRefreshView;

import com.bellaria.api.ApiClient;

/**
 * 售后订单上拉加载: asks for the page of the visible tab after the last one received.
 */
class OrderLoadMoreListener implements PullToRefreshView.OnLoadMoreListener {

	final AfterServiceOrderActivity.MyHandler holder;
	final AfterServiceOrderActivity activity;

	OrderLoadMoreListener(AfterServiceOrderActivity.MyHandler holder, AfterServiceOrderActivity activity) {
		this.holder = holder;
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		App app = (App) activity.getApplication();
		ApiClient.getInstance().getTypeList(activity.status, activity.bean.getCurrentPage() + 1, app);
	}
}
