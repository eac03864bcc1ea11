/*
 * Pull-down refresh handler for the activation goods list: each refresh asks ApiClient for account
 * details with page argument 1, passing the application cast to App.
 */
package com.bellaria.microshop.activity;

import coffee.frame.App;
import coffee.frame.pull2refresh.PullToRefreshView;

import com.bellaria.api.ApiClient;

class ActivationGoodsRefreshListener implements PullToRefreshView.OnRefreshListener {
    final ActivationGoodsListActivity.ActivationGoodsListHandler holder;
    final ActivationGoodsListActivity activity;

    ActivationGoodsRefreshListener(ActivationGoodsListActivity.ActivationGoodsListHandler handler, ActivationGoodsListActivity activity) {
        holder = handler;
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        App app = (App) activity.getContext().getApplication();
        // Page 1 is requested, so a refresh restarts the list from its first page.
        ApiClient.getInstance().getAccountDetails(1, app);
    }

}
