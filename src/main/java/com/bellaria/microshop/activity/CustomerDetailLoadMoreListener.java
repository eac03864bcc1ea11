/*
 * Requests the next page of a customer's detail list through ApiClient when the user pulls up.
 */
package com.bellaria.microshop.activity;

import coffee.frame.App;
import coffee.frame.pull2refresh.PullToRefreshView;
import com.bellaria.api.ApiClient;

/**
 * 成员明细列表上拉刷新.
 */
class CustomerDetailLoadMoreListener implements PullToRefreshView.OnLoadMoreListener {

	final CustomerDetailActivity.CustomerDetailController holder;
	final CustomerDetailActivity activity;
    CustomerDetailLoadMoreListener(CustomerDetailActivity.CustomerDetailController holder, CustomerDetailActivity activity) {
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        App app = (App) activity.getContext().getApplication();
        // The page is one past item's current page, so page 2 follows page 1; listInfo and item
        // are both dereferenced, so they must be set first.
        ApiClient.getInstance().getCustomerPage(activity.listInfo.getId(),activity.item.getCurrentPage() + 1, app);
    }
}
