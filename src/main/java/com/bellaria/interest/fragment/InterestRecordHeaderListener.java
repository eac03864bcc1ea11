/*
 * A pull-down on the record list asks the fragment for page 1, which makes the record callback
 * clear the list before refilling it.
 */
package com.bellaria.interest.fragment;

import coffee.frame.pull2refresh.PullToRefreshView;

class InterestRecordHeaderListener implements PullToRefreshView.OnRefreshListener {
	final InterestRecordListCallback callback;

	InterestRecordHeaderListener(InterestRecordListCallback interestRecordListCallback) {
		this.callback = interestRecordListCallback;
	}

	@Override
	public void onRefresh() {
		callback.recordFragment.requestData(1);
	}
}
