package com.bellaria.microshop.activity;

import coffee.frame.App;
import coffee.frame.pull2refresh.PullToRefreshView;

import com.bellaria.api.ApiClient;

/**
 * 激活商品目录上拉加载 (activation branch; ActivationGoodsLoadMoreListener is the gift branch).
 */
class LoadMoreListener implements PullToRefreshView.OnLoadMoreListener {

	final ActivationGoodsListActivity.ActivationGoodsListHandler holder;
	final ActivationGoodsListActivity activity;

	LoadMoreListener(ActivationGoodsListActivity.ActivationGoodsListHandler holder, ActivationGoodsListActivity activity) {
		this.holder = holder;
		this.activity = activity;
	}

	/**
	 * Asks for the account details page after mBean's current page, the one pull-down
	 * (ActivationGoodsRefreshListener) restarts at 1.
	 */
	@Override
	public void onLoadMore() {
		App app = (App) activity.getContext().getApplication();
		ApiClient.getInstance().getAccountDetails(activity.mBean == null ? 1 : activity.mBean.getCurrentPage() + 1, app);
	}
}
