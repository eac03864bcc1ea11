/*
 * Requests the next page of members who ordered in a sales activity through ApiClient on a pull-up
 * gesture.
 */
package com.bellaria.microshop.activity;

import coffee.frame.App;
import coffee.frame.pull2refresh.PullToRefreshView;
import com.bellaria.api.ApiClient;

/**
 * 助销单 -- 下单成员列表 上拉刷新.
 */
class SaleOrderLoadMoreListener implements PullToRefreshView.OnLoadMoreListener {

	final SaleActivityOrderActivity.SaleOrderController holder;
	final SaleActivityOrderActivity activity;
    SaleOrderLoadMoreListener(SaleActivityOrderActivity.SaleOrderController holder, SaleActivityOrderActivity activity) {
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        App app = (App) activity.getApplication();
        // Before any page has loaded, saleOrderListBean is null and page 1 is fetched; otherwise,
        // at page 2 for example, page 3 is fetched for activityId.
        ApiClient.getInstance().getActivityUserPage(activity.activityId, activity.saleOrderListBean == null ? 1 : activity.saleOrderListBean.getCurrentPage() + 1, app);
    }
}
