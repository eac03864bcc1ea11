/*
 * Reloads the list of members who ordered in a sales activity from page 1 through ApiClient on a
 * pull-down gesture.
 */
package com.bellaria.microshop.activity;

import coffee.frame.App;
import coffee.frame.pull2refresh.PullToRefreshView;
import com.bellaria.api.ApiClient;

/**
 * 助销单 -- 下单成员列表 下拉刷新.
 */
class SaleOrderRefreshListener implements PullToRefreshView.OnRefreshListener {

	final SaleActivityOrderActivity.SaleOrderController holder;
	final SaleActivityOrderActivity activity;
    SaleOrderRefreshListener(SaleActivityOrderActivity.SaleOrderController holder, SaleActivityOrderActivity activity) {
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        App app = (App) activity.getApplication();
        // Only activityId is read from the activity, so a refresh works before any page has
        // loaded.
        ApiClient.getInstance().getActivityUserPage(activity.activityId, 1, app);
    }
}
