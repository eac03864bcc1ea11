package com.bellaria.activity;

import coffee.frame.pull2refresh.PullToRefreshView;

/**
 * Pull down: reloads the records of the current tab from page 1.
 */
class RecommendHeaderListener implements PullToRefreshView.OnRefreshListener {
	final MemberRecommendGiftActivity activity;

	RecommendHeaderListener(MemberRecommendGiftActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.getRecommendData(activity.fameType, 1);
	}
}
