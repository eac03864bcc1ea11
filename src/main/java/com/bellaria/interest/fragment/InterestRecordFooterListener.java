package com.bellaria.interest.fragment;

import coffee.frame.pull2refresh.PullToRefreshView;

/**
 * A pull-up asks for the page after the last one received, or page 1 when the last answer could
 * not be read.
 */
class InterestRecordFooterListener implements PullToRefreshView.OnLoadMoreListener {
	final InterestRecordListCallback callback;

	InterestRecordFooterListener(InterestRecordListCallback interestRecordListCallback) {
		this.callback = interestRecordListCallback;
	}

	@Override
	public void onLoadMore() {
		callback.recordFragment.requestData(callback.recordFragment.interestRecordListBean == null ? 1
				: callback.recordFragment.interestRecordListBean.getCurrentPage() + 1);
	}
}
