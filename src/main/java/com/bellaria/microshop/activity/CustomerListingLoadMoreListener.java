/*
 * Fetches the next page of the customer listing through ApiClient on a pull-up gesture.
 */
package com.bellaria.microshop.activity;

import coffee.frame.App;
import coffee.frame.pull2refresh.PullToRefreshView;
import com.bellaria.api.ApiClient;

/**
 * 成员列表上拉刷新.
 */
class CustomerListingLoadMoreListener implements PullToRefreshView.OnLoadMoreListener {

	final CustomerListingActivity.CustomerListingController holder;
	final CustomerListingActivity activity;
    CustomerListingLoadMoreListener(CustomerListingActivity.CustomerListingController holder, CustomerListingActivity activity) {
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        App app = (App) activity.getContext().getApplication();
        // type and mOrderBy are read when the call is made and sent with the page number, which is
        // item's current page plus one.
        ApiClient.getInstance().getUserPage(activity.item.getCurrentPage() + 1, activity.type, activity.mOrderBy,app);
    }
}
