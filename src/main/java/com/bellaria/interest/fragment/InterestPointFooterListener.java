package com.bellaria.interest.fragment;

import coffee.frame.pull2refresh.PullToRefreshView;

/**
 * A pull-up asks for the page after the last one received, so interestPointListBean must already
 * be set.
 */
class InterestPointFooterListener implements PullToRefreshView.OnFooterLoadListener {
	final InterestPointListCallback callback;

	InterestPointFooterListener(InterestPointListCallback interestPointListCallback) {
		this.callback = interestPointListCallback;
	}

	@Override
	public void onFooterLoad() {
		callback.pointFragment.requestData(callback.pointFragment.interestPointListBean.getCurrentPage() + 1);
	}
}
