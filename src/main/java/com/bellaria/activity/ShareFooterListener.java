package com.bellaria.activity;

import coffee.frame.pull2refresh.PullToRefreshView;

import com.bellaria.bean.MemberRecommendShareBean;

/**
 * Footer: loads the page after the one in the response it was made with (the tab's latest
 * response; a new listener is set with each one).
 */
class ShareFooterListener implements PullToRefreshView.OnLoadMoreListener {
	final MemberRecommendGiftActivity activity;
	final MemberRecommendShareBean data;

	ShareFooterListener(MemberRecommendGiftActivity activity, MemberRecommendShareBean data) {
		this.activity = activity;
		this.data = data;
	}

	@Override
	public void onLoadMore() {
		activity.getRecommendData(activity.fameType, data.currentPage + 1);
	}
}
