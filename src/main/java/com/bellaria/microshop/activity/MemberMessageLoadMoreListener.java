/*
 * Asks MemberMessageActivity for the next message page when the list is pulled up.
 */
package com.bellaria.microshop.activity;

import coffee.frame.pull2refresh.PullToRefreshView;
import com.bellaria.microshop.bean.MemberMessageListBean;

/**
 * 消息列表上拉刷新.
 */
class MemberMessageLoadMoreListener implements PullToRefreshView.OnLoadMoreListener {

	final MemberMessageActivity activity;
	final MemberMessageListBean bean;
    MemberMessageLoadMoreListener(MemberMessageActivity activity, MemberMessageListBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onLoadMore() {
        // The page comes from this bean's current page, so a bean on page 3 leads to a request for
        // page 4.
        activity.requestMemberMessageList(bean.getCurrentPage() + 1);
    }
}
