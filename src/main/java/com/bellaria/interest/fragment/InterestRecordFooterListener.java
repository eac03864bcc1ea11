package com.bellaria.interest.fragment;

import coffee.frame.pull2refresh.PullToRefreshView;

/**
 * A pull-up asks for the page after the last one received, so interestRecordListBean must already
 * be set.
 */
class InterestRecordFooterListener implements PullToRefreshView.OnLoadMoreListener {
	final InterestRecordListCallback callback;

	InterestRecordFooterListener(InterestRecordListCallback interestRecordListCallback) {
		this.callback = interestRecordListCallback;
	}

	@Override
	public void onLoadMore() {
		callback.recordFragment.requestData(callback.recordFragment.interestRecordListBean.getCurrentPage() + 1);
	}
}
