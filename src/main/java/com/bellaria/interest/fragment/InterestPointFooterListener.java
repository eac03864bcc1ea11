package com.bellaria.interest.fragment;

import coffee.frame.pull2refresh.PullToRefreshView;

/**
 * A pull-up asks for the page after the last one received, so interestPointListBean must already
 * be set.
 */
class InterestPointFooterListener implements PullToRefreshView.OnLoadMoreListener {
	final InterestPointListCallback callback;

	InterestPointFooterListener(InterestPointListCallback interestPointListCallback) {
		this.callback = interestPointListCallback;
	}

	@Override
	public void onLoadMore() {
		callback.pointFragment.requestData(callback.pointFragment.interestPointListBean.getCurrentPage() + 1);
	}
}
