package com.bellaria.activity;

import coffee.frame.pull2refresh.PullToRefreshView;

/**
 * Pull down: reloads the records of the current tab from page 1.
 */
class ShareHeaderListener implements PullToRefreshView.OnRefreshListener {
	final MemberRecommendGiftActivity activity;

	ShareHeaderListener(MemberRecommendGiftActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.getRecommendData(activity.fameType, 1);
	}
}
