/*
 * A pull-down on the point list asks the fragment for page 1 again, which the list callback treats
 * as a fresh start and uses to clear the old rows.
 */
package com.bellaria.interest.fragment;

import coffee.frame.pull2refresh.PullToRefreshView;

class InterestPointHeaderListener implements PullToRefreshView.OnRefreshListener {
	final InterestPointListCallback callback;

	InterestPointHeaderListener(InterestPointListCallback interestPointListCallback) {
		this.callback = interestPointListCallback;
	}

	@Override
	public void onRefresh() {
		callback.pointFragment.requestData(1);
	}
}
