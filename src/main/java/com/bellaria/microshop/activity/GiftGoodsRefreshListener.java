/*
 * Reloads the activation goods list from page 1 through ApiClient on a pull-down gesture;
 * ActivationGoodsLoadMoreListener requests the pages that follow.
 */
package com.bellaria.microshop.activity;

import coffee.frame.App;
import coffee.frame.pull2refresh.PullToRefreshView;
import com.bellaria.api.ApiClient;

/**
 * 激活商品目录下拉刷新.
 */
class GiftGoodsRefreshListener implements PullToRefreshView.OnRefreshListener {

	final ActivationGoodsListActivity.ActivationGoodsListHandler holder;
	final ActivationGoodsListActivity activity;
    GiftGoodsRefreshListener(ActivationGoodsListActivity.ActivationGoodsListHandler holder, ActivationGoodsListActivity activity) {
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        App app = (App) activity.getContext().getApplication();
        // No page state is read, so this works before any page has loaded.
        ApiClient.getInstance().getAccountPage(1, app);
    }
}
