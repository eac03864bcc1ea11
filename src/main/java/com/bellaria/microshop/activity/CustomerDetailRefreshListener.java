/*
 * Reloads a customer's detail list from page 1 through ApiClient when the user pulls down.
 */
package com.bellaria.microshop.activity;

import coffee.frame.App;
import coffee.frame.pull2refresh.PullToRefreshView;
import com.bellaria.api.ApiClient;

/**
 * 成员明细列表下拉刷新.
 */
class CustomerDetailRefreshListener implements PullToRefreshView.OnRefreshListener {

	final CustomerDetailActivity.CustomerDetailController holder;
	final CustomerDetailActivity activity;
    CustomerDetailRefreshListener(CustomerDetailActivity.CustomerDetailController holder, CustomerDetailActivity activity) {
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        App app = (App) activity.getContext().getApplication();
        // A refresh always restarts at page 1 for the customer id in listInfo, so listInfo needs
        // to be set before a pull-down.
        ApiClient.getInstance().getCustomerPage(activity.listInfo.getId(),1, app);
    }
}
