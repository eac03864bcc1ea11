package com.bellaria.interest.fragment;

import coffee.frame.pull2refresh.PullToRefreshView;

/**
 * A pull-up asks for the page after the last one received, or page 1 when the last answer could
 * not be read.
 */
class InterestPointFooterListener implements PullToRefreshView.OnLoadMoreListener {
	final InterestPointListCallback callback;

	InterestPointFooterListener(InterestPointListCallback interestPointListCallback) {
		this.callback = interestPointListCallback;
	}

	@Override
	public void onLoadMore() {
		callback.pointFragment.requestData(callback.pointFragment.interestPointListBean == null ? 1
				: callback.pointFragment.interestPointListBean.getCurrentPage() + 1);
	}
}
