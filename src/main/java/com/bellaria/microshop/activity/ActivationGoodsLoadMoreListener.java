/*
 * Answers the pull-up gesture on the activation goods list by requesting the next account page
 * through ApiClient.
 */
package com.bellaria.microshop.activity;

import coffee.frame.App;
import coffee.frame.pull2refresh.PullToRefreshView;
import com.bellaria.api.ApiClient;

/**
 * 激活商品目录上拉刷新.
 */
class ActivationGoodsLoadMoreListener implements PullToRefreshView.OnLoadMoreListener {

	final ActivationGoodsListActivity.ActivationGoodsListHandler holder;
	final ActivationGoodsListActivity activity;
    ActivationGoodsLoadMoreListener(ActivationGoodsListActivity.ActivationGoodsListHandler holder, ActivationGoodsListActivity activity) {
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        App app = (App) activity.getContext().getApplication();
        // A null mBean means nothing has loaded yet, so page 1 is requested; after page 2 has
        // loaded, the request is for page 3.
        ApiClient.getInstance().getAccountPage(activity.mBean == null ? 1 : activity.mBean.getCurrentPage() + 1, app);
    }
}
