/*
 * Reloads the customer listing from its first page through ApiClient on a pull-down gesture.
 */
package com.bellaria.microshop.activity;

import coffee.frame.App;
import coffee.frame.pull2refresh.PullToRefreshView;
import com.bellaria.api.ApiClient;

/**
 * 下拉成员列表刷新.
 */
class CustomerListingRefreshListener implements PullToRefreshView.OnRefreshListener {

	final CustomerListingActivity.CustomerListingController holder;
	final CustomerListingActivity activity;
    CustomerListingRefreshListener(CustomerListingActivity.CustomerListingController holder, CustomerListingActivity activity) {
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        App app = (App) activity.getContext().getApplication();
        // Page 1 is requested with the activity's current type and mOrderBy, so a refresh keeps
        // the active filter and sort.
        ApiClient.getInstance().getUserPage(1, activity.type, activity.mOrderBy,app);
    }
}
